/*
 * Connects the views of the fragment's layout to WuyeFragment: inject looks up each id under
 * source, stores seven of them in the fragment's fields with a cast to the field type, and gives
 * twelve views a click listener that forwards to target.onclick. reset sets those seven fields
 * back to null and leaves the click listeners on the views.
 */
package com.gardetix.shequ.taizhou.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.view.pageindicator.CirclePageIndicator;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshScrollView;

public class WuyeFragment$$ViewInjector {
  /**
   * source is the root view handed to ButterKnife.inject. Every id here is required, so a layout
   * without one of them makes findRequiredView fail with the quoted description instead of leaving
   * a null field.
   */
  public static void inject(ButterKnife.Finder finder, final WuyeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt' and method 'onclick'");
    target.titleTxt = (TextView) view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a fast
    // double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_dingwei_btn, "field 'dingweiBtn' and method 'onclick'");
    target.dingweiBtn = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn' and method 'onclick'");
    target.titleRightBtn = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
    // These four views get a field only; the pager, indicator, scroll view and list container take
    // no clicks here.
    target.mPager = (ViewPager) finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mIndicator = (CirclePageIndicator) finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.pullmainScroll = (PullToRefreshScrollView) finder.findRequiredView(source, R.id.home_scroll, "field 'pullmainScroll'");
    target.itemLayout = (LinearLayout) finder.findRequiredView(source, R.id.wuye_item_layout, "field 'itemLayout'");
    // From here on the buttons get only a listener and no field. onclick tells them apart by view
    // id, so an id missing from its switch falls to the default case and does nothing.
    view = finder.findRequiredView(source, R.id.home_wuye_btn, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.home_shiwu_btn, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.home_jiazheng_btn, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.home_weiyuanhui_btn, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.home_tonggao_btn, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.home_baoxiu_btn, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.home_hujiao_btn, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.home_fangke_btn, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.chakangengduo_btn, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
  }

  /**
   * Clears the fields so the fragment no longer holds the views; any use of those fields after
   * this and before the next inject gets null.
   */
  public static void reset(WuyeFragment target) {
    target.titleTxt = null;
    target.dingweiBtn = null;
    target.titleRightBtn = null;
    target.mPager = null;
    target.mIndicator = null;
    target.pullmainScroll = null;
    target.itemLayout = null;
  }
}
