/*
 * Binds BaoxiuAddActivity's views and click handlers. inject looks up each view by id in source
 * through the Finder and stores the five that have fields on target. It routes clicks on four
 * views (return, right title button, submit and image button) to target.onclick, which tells them
 * apart by view id. reset nulls only the stored fields. inject must run after the layout is
 * inflated, because every lookup is required.
 */
package com.gardetix.shequ.taizhou.ui.wode;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;

public class BaoxiuAddActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.gardetix.shequ.taizhou.ui.wode.BaoxiuAddActivity target, Object source) {
        View view;
        // findRequiredView throws with the quoted description if the id is absent from source, so
        // a layout without this view fails here rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
        target.returnBtn = (Button) view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
        // onclick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onclick(p0);
            }
        });
        target.titleTxt = (TextView) finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn' and method 'onclick'");
        target.titleRightBtn = (Button) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onclick(p0);
            }
        });
        target.detailEdit = (EditText) finder.findRequiredView(source, R.id.detail_edit, "field 'detailEdit'");
        view = finder.findRequiredView(source, R.id.baoxiu_img, "field 'baoxiuImg'");
        target.baoxiuImg = (ImageView) view;
        // submit_btn and baoxiu_img_btn only get listeners; target has no field for them, so reset
        // has nothing to clear for these two.
        view = finder.findRequiredView(source, R.id.submit_btn, "method 'onclick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.baoxiu_img_btn, "method 'onclick'");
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
     * Clears the five view fields; the click listeners set by inject stay on the views.
     */
    public static void reset(com.gardetix.shequ.taizhou.ui.wode.BaoxiuAddActivity target) {
        target.returnBtn = null;
        target.titleTxt = null;
        target.titleRightBtn = null;
        target.detailEdit = null;
        target.baoxiuImg = null;
    }
}
