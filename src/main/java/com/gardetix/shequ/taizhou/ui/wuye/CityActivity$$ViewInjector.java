/*
 * Binds the city picker's views from source: the return button, the title, the expandable city
 * list and the letter side bar. The return button's clicks go to target.onclick through a
 * debouncing listener, and no other view gets a listener. reset nulls the four fields.
 */
package com.gardetix.shequ.taizhou.ui.wuye;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.view.sidebar.SideBar;

public class CityActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CityActivity target, Object source) {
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
    // The list and side bar are cast to ExpandableListView and SideBar, so a view of another type
    // at that id fails the cast.
    view = finder.findRequiredView(source, R.id.city_list, "field 'listview'");
    target.listview = (ExpandableListView) view;
    view = finder.findRequiredView(source, R.id.city_list_sideBar, "field 'sidebar'");
    target.sidebar = (SideBar) view;
  }

  public static void reset(CityActivity target) {
    target.returnBtn = null;
    target.titleTxt = null;
    target.listview = null;
    target.sidebar = null;
  }
}
