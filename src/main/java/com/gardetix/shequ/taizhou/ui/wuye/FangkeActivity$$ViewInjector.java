/*
 * Binds FangkeActivity's return button and title from source and stores both in the target's
 * fields. The button's clicks go through a debouncing listener, which ignores rapid repeat clicks,
 * to target.onclick. reset nulls both fields.
 */
package com.gardetix.shequ.taizhou.ui.wuye;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;

public class FangkeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FangkeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    // The title view is only stored and gets no listener.
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = (TextView) view;
  }

  public static void reset(FangkeActivity target) {
    target.returnBtn = null;
    target.titleTxt = null;
  }
}
