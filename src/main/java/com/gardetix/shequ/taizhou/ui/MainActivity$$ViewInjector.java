/*
 * Binds MainActivity's tab host field to the view with the platform tabhost id, cast to
 * MyFragmentTabHost; reset clears that field again.
 */
package com.gardetix.shequ.taizhou.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.gardetix.shequ.taizhou.view.MyFragmentTabHost;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = (MyFragmentTabHost) view;
  }
  public static void reset(MainActivity target) {
    target.mTabHost = null;
  }
}
