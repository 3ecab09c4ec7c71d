/*
 * Binds the views of HujiaowuyeActivity's layout onto the activity's fields and routes two clicks
 * to its onclick method. inject must run after the content view is set, because each lookup is
 * required and fails if the id is absent. reset clears the fields afterwards.
 */
package com.gardetix.shequ.taizhou.ui.wuye;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;

public class HujiaowuyeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HujiaowuyeActivity target, Object source) {
    View view;
    // The quoted text only describes the binding; it names the field and method in the error
    // raised when this id cannot be found.
    view = finder.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = (Button) view;
    // The listener is debounced, so a burst of taps forwards only the first to onclick, which then
    // dispatches on the view id.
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
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.hujiao_wuyename, "field 'wuyeNameTxt'");
    target.wuyeNameTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.hujiao_name, "field 'nameTxt'");
    target.nameTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.hujiao_phone, "field 'phoneTxt'");
    target.phoneTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.hujiao_address, "field 'addressTxt'");
    target.addressTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.hujiao_img, "field 'img'");
    target.img = (ImageView) view;
    // The call button gets a listener but no field, so reset below leaves it untouched.
    view = finder.findRequiredView(source, R.id.hujiao_btn, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  public static void reset(HujiaowuyeActivity target) {
    target.returnBtn = null;
    target.titleTxt = null;
    target.mainLayout = null;
    target.wuyeNameTxt = null;
    target.nameTxt = null;
    target.phoneTxt = null;
    target.addressTxt = null;
    target.img = null;
  }
}
