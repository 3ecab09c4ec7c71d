/*
 * Binds the personal profile screen's widgets to GerenZiliaoActivity fields and routes the return,
 * birthday and submit clicks to its onclick. inject finds each view by id and casts it into its
 * field, adding a debouncing click listener wherever a method is named. reset nulls the six fields
 * it set.
 */
package com.gardetix.shequ.taizhou.ui.wode;

import android.view.View;

import butterknife.ButterKnife;

import com.gardetix.shequ.taizhou.R;

public class GerenZiliaoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.gardetix.shequ.taizhou.ui.wode.GerenZiliaoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    target.titleTxt = (android.widget.TextView) finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    // The name, phone and email views get fields only, with no listeners. The phone view is a
    // plain TextView, so it is shown but not edited.
    view = finder.findRequiredView(source, R.id.ziliao_xingming, "field 'xingmingEdit'");
    target.xingmingEdit = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.ziliao_dianhua, "field 'dianhuaTxt'");
    target.dianhuaTxt = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ziliao_email, "field 'emailEdit'");
    target.emailEdit = (android.widget.EditText) view;
    // The birthday button is both a field and a click target, so the activity can show the picked
    // date on it.
    view = finder.findRequiredView(source, R.id.ziliao_shengri, "field 'shengriBtn' and method 'onclick'");
    target.shengriBtn = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    // Submit is wired only for its click and keeps no field.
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
  public static void reset(com.gardetix.shequ.taizhou.ui.wode.GerenZiliaoActivity target) {
    target.returnBtn = null;
    target.titleTxt = null;
    target.xingmingEdit = null;
    target.dianhuaTxt = null;
    target.emailEdit = null;
    target.shengriBtn = null;
  }
}
