/*
 * Connects MimaZhaohuiActivity to its layout. inject assigns the five annotated fields from views
 * found in source and routes clicks on the return, code-request and submit buttons to
 * target.onclick through debounced listeners. reset nulls the fields.
 */
package com.gardetix.shequ.taizhou.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;

public class MimaZhaohuiActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.gardetix.shequ.taizhou.ui.login.MimaZhaohuiActivity target, Object source) {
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
    target.titleTxt = (TextView) finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    // The code-request button is stored as a field so the countdown can rewrite its label, and it
    // also gets a listener.
    view = finder.findRequiredView(source, R.id.mimazhaohui_yanzhengma_btn, "field 'yanzhengmaBtn' and method 'onclick'");
    target.yanzhengmaBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    // The phone field has no listener; it is read only when the code is requested or the form is
    // submitted.
    target.phoneEdit = (EditText) finder.findRequiredView(source, R.id.mima_zhaohui_phone, "field 'phoneEdit'");
    view = finder.findRequiredView(source, R.id.mima_zhaohui_yanzhengma, "field 'yanzhengmaEdit'");
    target.yanzhengmaEdit = (EditText) view;
    // The submit button gets only a listener, no field.
    view = finder.findRequiredView(source, R.id.mima_zhaohui_submit_btn, "method 'onclick'");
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
   * Only the fields are cleared; the listeners stay on the views, and any queued countdown tick is
   * held back by the activity's own isRun flag.
   */
  public static void reset(com.gardetix.shequ.taizhou.ui.login.MimaZhaohuiActivity target) {
    target.returnBtn = null;
    target.titleTxt = null;
    target.yanzhengmaBtn = null;
    target.phoneEdit = null;
    target.yanzhengmaEdit = null;
  }
}
