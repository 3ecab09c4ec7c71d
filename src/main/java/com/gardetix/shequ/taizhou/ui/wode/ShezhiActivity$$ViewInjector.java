/*
 * Binds the Shezhi screen's views for ButterKnife.inject: it stores three views in the activity's
 * fields and attaches click handlers to eight views. Every handler calls the same target.onclick,
 * which tells the sources apart by view id. The return button is both stored and clickable; the
 * five layout rows and the exit button are only made clickable. reset clears just the three stored
 * fields.
 */
package com.gardetix.shequ.taizhou.ui.wode;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;

public class ShezhiActivity$$ViewInjector {
  /**
   * Each findRequiredView lookup passes a description naming the field or method that needs the
   * view, which ButterKnife uses in its error when the id is missing from the layout, so a renamed
   * id fails here rather than later.
   */
  public static void inject(ButterKnife.Finder finder, final com.gardetix.shequ.taizhou.ui.wode.ShezhiActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = (Button) view;
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap on the return button
    // reaches onclick once instead of finishing or setting a result twice.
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
    view = finder.findRequiredView(source, R.id.shezhi_version_txt, "field 'versionTxt'");
    target.versionTxt = (TextView) view;
    // The exit button has no field on the activity; it only needs a listener, so the view is not
    // stored.
    view = finder.findRequiredView(source, R.id.login_exit_btn, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    // This row and the four after it follow the same pattern: no field, one listener that forwards
    // to onclick, where the view id selects the action.
    view = finder.findRequiredView(source, R.id.shezhi_guanyuwomen_layout, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shezhi_jifenguize_layout, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shezhi_yijianfankui_layout, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shezhi_shenqinghezuo_layout, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shezhi_kefudianhua_layout, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shezhi_ruanjianbanben_layout, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  /**
   * Only the three stored fields are nulled; the listeners stay on their views.
   */
  public static void reset(com.gardetix.shequ.taizhou.ui.wode.ShezhiActivity target) {
    target.returnBtn = null;
    target.titleTxt = null;
    target.versionTxt = null;
  }
}
