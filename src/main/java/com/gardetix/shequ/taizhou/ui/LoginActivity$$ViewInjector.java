/*
 * Attaches LoginActivity's view fields to the views found in the given source by resource id,
 * casting each to the field's declared type. Clicks on four of those views (register, return,
 * forgot-password and submit) are all routed to LoginActivity.onclick, which tells them apart by
 * view id. Each listener is a debouncing wrapper that swallows rapid repeated clicks. The
 * description string passed with each lookup is only used in the failure message when that id is
 * missing from the layout. reset nulls the six fields but leaves the click listeners set on the
 * views.
 */
package com.gardetix.shequ.taizhou.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'zhuceBtn' and method 'onclick'");
    target.zhuceBtn = (Button) view;
    // The same listener pattern is repeated for each clickable view, so any click reaches onclick
    // with the clicked view as its argument.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.login_phone, "field 'phoneEdit'");
    target.phoneEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_password, "field 'pwdEdit'");
    target.pwdEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_wangjimima_btn, "field 'wangjimimaBtn' and method 'onclick'");
    target.wangjimimaBtn = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onclick(p0);
        }
      });
    // The submit button gets a listener but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.login_submit_btn, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onclick(p0);
        }
      });
  }
  public static void reset(LoginActivity target) {
    target.zhuceBtn = null;
    target.returnBtn = null;
    target.titleTxt = null;
    target.phoneEdit = null;
    target.pwdEdit = null;
    target.wangjimimaBtn = null;
  }
}
