/*
 * Binds the repair rating screen's views to BaoxiuPingjiaActivity fields and routes their clicks
 * to its single onclick handler. inject looks up each view by id through the finder and casts it
 * to the field's widget type. For the return button, the five star images and the submit button,
 * it also attaches a debouncing listener that hands the clicked view to target.onclick. reset
 * nulls the eight fields that inject assigned.
 */
package com.gardetix.shequ.taizhou.ui.wode;

import android.view.View;

import butterknife.ButterKnife;

import com.gardetix.shequ.taizhou.R;

public class BaoxiuPingjiaActivity$$ViewInjector {
  /**
   * source is the object the finder searches for views. findRequiredView throws when an id is
   * absent, and the quoted description names the field or method that needed the view.
   */
  public static void inject(ButterKnife.Finder finder, final com.gardetix.shequ.taizhou.ui.wode.BaoxiuPingjiaActivity target, Object source) {
    View view;
    // The local view is reused for each lookup, so one reference can be both stored in a field and
    // given a listener.
    view = finder.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = (android.widget.Button) view;
    // The debouncing listener drops a rapid repeat click, so one tap reaches onclick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    // The title only needs a field, so no listener is attached.
    target.titleTxt = (android.widget.TextView) finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.content_edit, "field 'contentEdit'");
    target.contentEdit = (android.widget.EditText) view;
    // All five stars forward to the same onclick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.pingjia_lv1, "field 'pingjiaLv1' and method 'onclick'");
    target.pingjiaLv1 = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pingjia_lv2, "field 'pingjiaLv2' and method 'onclick'");
    target.pingjiaLv2 = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pingjia_lv3, "field 'pingjiaLv3' and method 'onclick'");
    target.pingjiaLv3 = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pingjia_lv4, "field 'pingjiaLv4' and method 'onclick'");
    target.pingjiaLv4 = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pingjia_lv5, "field 'pingjiaLv5' and method 'onclick'");
    target.pingjiaLv5 = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    // The submit button is bound only for its click and has no field, so reset does not touch it.
    view = finder.findRequiredView(source, R.id.submit_btn, "method 'onclick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
  }
  /**
   * Nulls exactly the fields that inject set, leaving the click listeners on the views as they
   * are.
   */
  public static void reset(com.gardetix.shequ.taizhou.ui.wode.BaoxiuPingjiaActivity target) {
    target.returnBtn = null;
    target.titleTxt = null;
    target.contentEdit = null;
    target.pingjiaLv1 = null;
    target.pingjiaLv2 = null;
    target.pingjiaLv3 = null;
    target.pingjiaLv4 = null;
    target.pingjiaLv5 = null;
  }
}
