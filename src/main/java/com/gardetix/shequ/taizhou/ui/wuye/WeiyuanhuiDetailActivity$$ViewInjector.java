/*
 * Binds the title bar, the scroll container, and the detail image and text views of
 * WeiyuanhuiDetailActivity to its fields, and sends debounced return clicks to onclick. inject
 * needs the content view set first, because every lookup is required and raises an error naming
 * the field when the id is missing. reset clears all eight fields.
 */
package com.gardetix.shequ.taizhou.ui.wuye;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;

public class WeiyuanhuiDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WeiyuanhuiDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = (Button) view;
    // Debounced, so rapid repeated taps forward only the first to onclick.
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
    view = finder.findRequiredView(source, R.id.main_scroll, "field 'mainScroll'");
    target.mainScroll = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.detail_img, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.detail_name, "field 'nameTxt'");
    target.nameTxt = (TextView) view;
    // The field for R.id.detail_phone is mobileTxt, which the activity fills with the Mobile
    // value.
    view = finder.findRequiredView(source, R.id.detail_phone, "field 'mobileTxt'");
    target.mobileTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_xiaoqu, "field 'xiaoquTxt'");
    target.xiaoquTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_detail, "field 'detailTxt'");
    target.detailTxt = (TextView) view;
  }

  public static void reset(WeiyuanhuiDetailActivity target) {
    target.returnBtn = null;
    target.titleTxt = null;
    target.mainScroll = null;
    target.img = null;
    target.nameTxt = null;
    target.mobileTxt = null;
    target.xiaoquTxt = null;
    target.detailTxt = null;
  }
}
