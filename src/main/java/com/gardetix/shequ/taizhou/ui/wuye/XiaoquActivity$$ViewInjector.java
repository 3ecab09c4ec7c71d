/*
 * Binds the views that XiaoquActivity's layout must contain into its returnBtn, findEdit and
 * pullListview fields, and sends taps on the return button to its onclick through a debouncing
 * listener. inject must run after the content view is set, because findRequiredView looks the ids
 * up in it. reset clears the same three fields.
 */
package com.gardetix.shequ.taizhou.ui.wuye;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshListView;

public class XiaoquActivity$$ViewInjector {     
  public static void inject(ButterKnife.Finder finder, final com.gardetix.shequ.taizhou.ui.wuye.XiaoquActivity target, Object source) {      
    View view;     
    view = finder.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onclick(
            view
          );
        }
      });
    view = finder.findRequiredView(source, R.id.title_find_edit, "field 'findEdit'");
    target.findEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'pullListview'");
    target.pullListview = (PullToRefreshListView) view;    
  }   

  /**
   * Drops the view references so the activity no longer holds them.
   */
  public static void reset(com.gardetix.shequ.taizhou.ui.wuye.XiaoquActivity target) {      
    target.returnBtn = null;
    target.findEdit = null;
    target.pullListview = null;
  } }
