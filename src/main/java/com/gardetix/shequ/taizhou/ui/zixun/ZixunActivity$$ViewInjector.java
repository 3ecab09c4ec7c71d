/*
 * Binds ZixunActivity's three view fields from a source through the finder and sends clicks on the
 * return button to its onclick method through a debouncing listener; reset sets the same three
 * fields back to null so the activity stops referencing the views.
 */
package com.gardetix.shequ.taizhou.ui.zixun;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshListView;

public class ZixunActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ZixunActivity target, Object source) {
    View view;
    // findRequiredView fails with this description string when the id is absent, so the layout
    // must contain all three ids.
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
    view = finder.findRequiredView(source, R.id.listview, "field 'pullListview'");
    target.pullListview = (PullToRefreshListView) view;
  }

  public static void reset(ZixunActivity target) {
    target.returnBtn = null;
    target.titleTxt = null;
    target.pullListview = null;
  }
}
