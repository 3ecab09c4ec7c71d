/*
 * Binds the views of WodeFragment's inflated layout into its package-visible fields and attaches
 * click listeners that forward to its single onclick method, while reset drops those field
 * references again. inject has to run before the fragment reads any of these fields. Each lookup
 * carries a description string that ButterKnife uses in the error it raises when a required id is
 * missing from the layout.
 */
package com.gardetix.shequ.taizhou.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.view.parallax.ParallaxScollView;

public class WodeFragment$$ViewInjector {
  /**
   * source is the root view handed to ButterKnife.inject, so every id looked up here must exist in
   * that layout or injection fails for the whole fragment.
   */
  public static void inject(ButterKnife.Finder finder, final WodeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn' and method 'onclick'");
    target.titleRightBtn = (Button) view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives right after one it has
    // just handled, so a quick double tap starts only one activity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    target.wodeScoll = (ParallaxScollView) finder.findRequiredView(source, R.id.wode_scroll, "field 'wodeScoll'");
    view = finder.findRequiredView(source, R.id.wode_head_img, "field 'headImg'");
    target.headImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.wode_head_phone, "field 'phoneTxt'");
    target.phoneTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.wode_head_jifen, "field 'jifenTxt'");
    target.jifenTxt = (TextView) view;
    // The five row layouts get listeners but no fields; all of them share the same onclick, which
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.wode_xiugaiziliao_layout, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wode_xiugaimima_layout, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wode_wodebaoxiu_layout, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wode_wodexiaoqu_layout, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wode_shezhi_layout, "method 'onclick'");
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
   * Only the six field references are nulled; the click listeners stay attached to the views
   * themselves.
   */
  public static void reset(WodeFragment target) {
    target.titleTxt = null;
    target.titleRightBtn = null;
    target.wodeScoll = null;
    target.headImg = null;
    target.phoneTxt = null;
    target.jifenTxt = null;
  }
}
