/*
 * Binds YindaoActivity's guide button, pager and indicator, and routes button clicks to onclick
 * through a debouncing listener; reset nulls the three fields again and leaves the listener on the
 * button.
 */
package com.gardetix.shequ.taizhou.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.view.pageindicator.CirclePageIndicator;

public class YindaoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final YindaoActivity target, Object source) {
    View view;
    // All three ids are required, so inject fails with the quoted description if the layout lacks
    // one.
    view = finder.findRequiredView(source, R.id.yindao_btn, "field 'yindaoBtn' and method 'onclick'");
    target.yindaoBtn = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
    target.mPager = (ViewPager) finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mIndicator = (CirclePageIndicator) finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
  }

  public static void reset(YindaoActivity target) {
    target.yindaoBtn = null;
    target.mPager = null;
    target.mIndicator = null;
  }
}
