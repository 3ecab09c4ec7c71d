/*
 * Binds WebViewActivity's web view, progress bar, title text and return button fields by resource
 * id. The return button's clicks go to WebViewActivity.onclick through a debouncing listener.
 * reset nulls all four fields.
 */
package com.gardetix.shequ.taizhou.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;

public class WebViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WebViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWeb'");
    target.mWeb = (WebView) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'bar'");
    target.bar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onclick(p0);
        }
      });
  }
  public static void reset(WebViewActivity target) {
    target.mWeb = null;
    target.bar = null;
    target.titleTxt = null;
    target.returnBtn = null;
  }
}
