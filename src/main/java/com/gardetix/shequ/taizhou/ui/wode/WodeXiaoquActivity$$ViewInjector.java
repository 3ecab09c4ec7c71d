/*
 * Binds the return button, title text and pull-to-refresh list into the activity's fields for
 * ButterKnife.inject. Only the return button gets a click listener, which forwards to
 * target.onclick through a debouncing listener. reset nulls the same three fields.
 */
package com.gardetix.shequ.taizhou.ui.wode;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshListView;

public class WodeXiaoquActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.gardetix.shequ.taizhou.ui.wode.WodeXiaoquActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = (TextView) view;
    // The list is looked up by the generic listview id from the activity's layout and cast to
    // PullToRefreshListView, so that id must belong to that view type.
    view = finder.findRequiredView(source, R.id.listview, "field 'pullListview'");
    target.pullListview = (PullToRefreshListView) view;
  }

  public static void reset(com.gardetix.shequ.taizhou.ui.wode.WodeXiaoquActivity target) {
    target.returnBtn = null;
    target.titleTxt = null;
    target.pullListview = null;
  }
}
