/*
 * Binds BaoxiuDetailActivity's views. inject looks up fifteen views by id in source and stores
 * each on target. Only the return button is wired, through a debouncing listener, to
 * target.onclick. reset nulls all fifteen fields. Every lookup is required, so inject must run
 * after the layout is inflated and throws on a layout that lacks any of these ids.
 */
package com.gardetix.shequ.taizhou.ui.wode;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardetix.shequ.taizhou.R;

public class BaoxiuDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.gardetix.shequ.taizhou.ui.wode.BaoxiuDetailActivity target, Object source) {
        View view;
        // The return button is the only view with a click handler, so the activity's onclick only
        // ever receives this id from here.
        view = finder.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
        target.returnBtn = (Button) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onclick(p0);
            }
        });
        target.titleTxt = (TextView) finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.main_scroll, "field 'mainScroll'");
        target.mainScroll = (ScrollView) view;
        view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
        target.contentTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.content_img, "field 'contentImg'");
        target.contentImg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.content_time, "field 'contentTime'");
        target.contentTime = (TextView) view;
        // The id content_state is stored in the field stateTxt; id and field names differ, so a
        // search for one does not find the other.
        view = finder.findRequiredView(source, R.id.content_state, "field 'stateTxt'");
        target.stateTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.pingjia_txt, "field 'pingjiaTxt'");
        target.pingjiaTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.pingjia_time, "field 'pingjiaTime'");
        target.pingjiaTime = (TextView) view;
        // The five star images pingjia_lv1 to pingjia_lv5 are stored in order, and the activity
        // fills them left to right from the comment score.
        view = finder.findRequiredView(source, R.id.pingjia_lv1, "field 'pingjiaLv1'");
        target.pingjiaLv1 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pingjia_lv2, "field 'pingjiaLv2'");
        target.pingjiaLv2 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pingjia_lv3, "field 'pingjiaLv3'");
        target.pingjiaLv3 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pingjia_lv4, "field 'pingjiaLv4'");
        target.pingjiaLv4 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pingjia_lv5, "field 'pingjiaLv5'");
        target.pingjiaLv5 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pingjia_layout, "field 'pingjiaLayout'");
        target.pingjiaLayout = (LinearLayout) view;
    }

    /**
     * Clears every field set by inject; the return button keeps its listener.
     */
    public static void reset(com.gardetix.shequ.taizhou.ui.wode.BaoxiuDetailActivity target) {
        target.returnBtn = null;
        target.titleTxt = null;
        target.mainScroll = null;
        target.contentTxt = null;
        target.contentImg = null;
        target.contentTime = null;
        target.stateTxt = null;
        target.pingjiaTxt = null;
        target.pingjiaTime = null;
        target.pingjiaLv1 = null;
        target.pingjiaLv2 = null;
        target.pingjiaLv3 = null;
        target.pingjiaLv4 = null;
        target.pingjiaLv5 = null;
        target.pingjiaLayout = null;
    }
}
