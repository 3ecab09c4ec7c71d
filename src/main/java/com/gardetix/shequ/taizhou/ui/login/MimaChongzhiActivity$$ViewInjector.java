/*
 * Connects MimaChongzhiActivity to its layout. inject looks up each required view in source,
 * assigns it to the matching target field and routes clicks on the return and submit buttons to
 * target.onclick through debounced listeners. reset sets the fields back to null.
 */
package com.gardetix.shequ.taizhou.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;

public class MimaChongzhiActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.gardetix.shequ.taizhou.ui.login.MimaChongzhiActivity target, Object source) {
    View view;
    // The description string is the text ButterKnife puts in its error when no view with this id
    // exists in source.
    view = finder.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = (Button) view;
    // The listener keeps a reference to target, so a click reaches whichever activity instance was
    // injected.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    target.titleTxt = (TextView) finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.mima_chongzhi_new_password, "field 'newPasswordEdit'");
    target.newPasswordEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.mima_chongzhi_new_password2, "field 'newPasswordEdit2'");
    target.newPasswordEdit2 = (EditText) view;
    // The submit button is looked up only to attach a listener; no field holds it.
    view = finder.findRequiredView(source, R.id.mima_chongzhi_submit_btn, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  /**
   * Only the four fields are cleared; the listeners set in inject stay on their views.
   */
  public static void reset(com.gardetix.shequ.taizhou.ui.login.MimaChongzhiActivity target) {
    target.returnBtn = null;
    target.titleTxt = null;
    target.newPasswordEdit = null;
    target.newPasswordEdit2 = null;
  }
}
