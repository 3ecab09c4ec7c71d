/*
 * Binds the return button, title and pull-to-refresh list of WeiyuanhuiActivity to its fields and
 * forwards debounced return clicks to onclick; reset nulls the three fields.
 */
package com.gardetix.shequ.taizhou.ui.wuye;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshListView;

public class WeiyuanhuiActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WeiyuanhuiActivity target, Object source) {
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
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = (TextView) view;
    // The list lookup is required like the others, so a layout lacking R.id.listview fails at
    // injection rather than later in initUi.
    view = finder.findRequiredView(source, R.id.listview, "field 'pullListview'");
    target.pullListview = (PullToRefreshListView) view;
  }

  public static void reset(WeiyuanhuiActivity target) {
    target.returnBtn = null;
    target.titleTxt = null;
    target.pullListview = null;
  }
}
