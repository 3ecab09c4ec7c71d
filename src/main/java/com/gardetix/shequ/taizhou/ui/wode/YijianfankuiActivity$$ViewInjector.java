/*
 * Looks up the feedback screen's views in source through the finder and stores the return button,
 * title and text box in the target's fields. Clicks on the return and submit buttons go to
 * target.onclick through debouncing listeners, which ignore rapid repeat clicks. reset clears the
 * three stored fields so the views are no longer held.
 */
package com.gardetix.shequ.taizhou.ui.wode;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;

public class YijianfankuiActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final YijianfankuiActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and this text names the field and method for
    // that error.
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
    view = finder.findRequiredView(source, R.id.yijianfankui_edit, "field 'contentEdit'");
    target.contentEdit = (EditText) view;
    // The submit button only gets a listener and is not stored in any field, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.submit_btn, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  public static void reset(YijianfankuiActivity target) {
    target.returnBtn = null;
    target.titleTxt = null;
    target.contentEdit = null;
  }
}
