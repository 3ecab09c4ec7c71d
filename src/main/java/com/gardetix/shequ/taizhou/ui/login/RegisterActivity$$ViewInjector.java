/*
 * Wires RegisterActivity to its layout through ButterKnife's Finder. inject looks up each id in
 * source, casts the view to the field's declared type and stores it on the target. A layout whose
 * view has another type therefore fails at the cast. Five views get debounced click listeners that
 * all forward to the single target.onclick, which tells them apart by view id. reset drops the
 * nine stored view references.
 */
package com.gardetix.shequ.taizhou.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;

public class RegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent; the quoted text
    // names the field and method that needed the view, for the error message.
    view = finder.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = (Button) view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onclick only once.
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
    view = finder.findRequiredView(source, R.id.register_yanzhengma_btn, "field 'yanzhengmaBtn' and method 'onclick'");
    target.yanzhengmaBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_phone, "field 'phoneEdit'");
    target.phoneEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_password, "field 'pwdEdit'");
    target.pwdEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_password_queren, "field 'pwdQuerenEdit'");
    target.pwdQuerenEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_yanzhengma, "field 'yanzhengmaEdit'");
    target.yanzhengmaEdit = (EditText) view;
    // The checkbox has already toggled itself when this listener fires; onclick has no case for
    // this id, so the toggle is the only effect.
    view = finder.findRequiredView(source, R.id.xieyi_checkbox, "field 'check' and method 'onclick'");
    target.check = (CheckBox) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xieyi_link_webview_btn, "field 'xieyiLink' and method 'onclick'");
    target.xieyiLink = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    // The submit button gets only a listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.register_submit_btn, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  public static void reset(RegisterActivity target) {
    target.returnBtn = null;
    target.titleTxt = null;
    target.yanzhengmaBtn = null;
    target.phoneEdit = null;
    target.pwdEdit = null;
    target.pwdQuerenEdit = null;
    target.yanzhengmaEdit = null;
    target.check = null;
    target.xieyiLink = null;
  }
}
