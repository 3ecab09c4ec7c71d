/*
 * Binds ZixunDetailActivity's six view fields, including the WebView for the article body and the
 * ScrollView around the content, and forwards return-button clicks to its onclick through a
 * debouncing listener; reset sets all six fields back to null.
 */
package com.gardetix.shequ.taizhou.ui.zixun;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;

public class ZixunDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ZixunDetailActivity target, Object source) {
    View view;
    // Each lookup fails with its description string if the layout lacks that id, so the detail
    // layout must define all six ids.
    view = finder.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.zixun_title_txt, "field 'zixunTitleTxt'");
    target.zixunTitleTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.zixun_laiyuan_txt, "field 'laiyuanTxt'");
    target.laiyuanTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.zixun_content_txt, "field 'contentTxt'");
    // The field named contentTxt holds a WebView, so the zixun_content_txt id must be a WebView in
    // the layout or this cast fails.
    target.contentTxt = (WebView) view;
    view = finder.findRequiredView(source, R.id.main_scroll, "field 'mainScroll'");
    target.mainScroll = (ScrollView) view;
  }

  public static void reset(ZixunDetailActivity target) {
    target.returnBtn = null;
    target.titleTxt = null;
    target.zixunTitleTxt = null;
    target.laiyuanTxt = null;
    target.contentTxt = null;
    target.mainScroll = null;
  }
}
