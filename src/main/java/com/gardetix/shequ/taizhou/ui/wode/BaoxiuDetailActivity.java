/*
 * Shows a read-only view of one baoxiu entry, whose RepairId arrives as an intent extra. onCreate
 * binds views, sets the title, shows a progress dialog and calls getDatas, which hides the scroll
 * view and posts the id to the PostRepair endpoint. The handler stores the returned JSON in model
 * and calls initData. initData fills the content, the optional photo, the creation time and the
 * state text, and for state 3 only, the comment block with its star rating. The scroll view is
 * made visible again in startSuccess, and leaving by the title button or the back key returns
 * RESULT_ERROR.
 */
package com.gardetix.shequ.taizhou.ui.wode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.app.Config;
import com.gardetix.shequ.taizhou.ui.base.BaseActivity;
import com.gardetix.shequ.taizhou.ui.base.HttpResponseHandler;
import com.gardetix.shequ.taizhou.utils.DateUtil;
import com.gardetix.shequ.taizhou.utils.LogUtil;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.ThreadImageLoader;
import com.gardetix.shequ.taizhou.utils.UIHelper;

import org.json.JSONObject;

public class BaoxiuDetailActivity extends BaseActivity {

    @InjectView(R.id.title_return_btn)
    Button returnBtn;
    @InjectView(R.id.title_txt)
    TextView titleTxt;
    @InjectView(R.id.main_scroll)
    ScrollView mainScroll;
    @InjectView(R.id.content_txt)
    TextView contentTxt;
    @InjectView(R.id.content_img)
    ImageView contentImg;
    @InjectView(R.id.content_time)
    TextView contentTime;
    @InjectView(R.id.content_state)
    TextView stateTxt;
    @InjectView(R.id.pingjia_txt)
    TextView pingjiaTxt;
    @InjectView(R.id.pingjia_time)
    TextView pingjiaTime;
    @InjectView(R.id.pingjia_lv1)
    ImageView pingjiaLv1;
    @InjectView(R.id.pingjia_lv2)
    ImageView pingjiaLv2;
    @InjectView(R.id.pingjia_lv3)
    ImageView pingjiaLv3;
    @InjectView(R.id.pingjia_lv4)
    ImageView pingjiaLv4;
    @InjectView(R.id.pingjia_lv5)
    ImageView pingjiaLv5;
    @InjectView(R.id.pingjia_layout)
    LinearLayout pingjiaLayout;

    /**
     * Last response from PostRepair; null until onSuccess runs, and initData does nothing while it
     * is null.
     */
    private JSONObject model;
    /**
     * RepairId from the intent, sent as the only request parameter.
     */
    private String id;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoxiu_detail);
        ButterKnife.inject(this);

        id = getIntent().getStringExtra("RepairId");
        // A missing or empty RepairId shows a toast and calls finish().
        if (TextUtils.isEmpty(id)) {
            UIHelper.showToast(this, "系统错误");
            finish();
        }

        initUi();
        UIHelper.showProgress(this, null, "加载中...");
        getDatas();
    }

    /**
     * Only the return button is bound, so the default branch is reached only if this method is
     * called with some other view.
     */
    @OnClick({R.id.title_return_btn})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_return_btn:
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            default:
                break;
        }
    }


    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("报修详情");
    }

    private void initData() {
        if (model != null) {
            contentTxt.setText(ModelUtil.getStringValue(model, "Content"));
            // The image is hidden when PhotoUrl is empty and otherwise shown and loaded by
            // ThreadImageLoader from that URL.
            if (TextUtils.isEmpty(ModelUtil.getStringValue(model, "PhotoUrl"))) {
                contentImg.setVisibility(View.GONE);
            } else {
                contentImg.setVisibility(View.VISIBLE);
                new ThreadImageLoader(this, contentImg, ModelUtil.getStringValue(model, "PhotoUrl"))
                        .execute();
            }
            contentTime.setText(DateUtil.getDate6(ModelUtil.getLongValue(model, "Created")));
            // State picks the label: 1 and 2 hide the comment block and 3 shows it; any other
            // value leaves stateTxt and pingjiaLayout as the layout defines them.
            int state = ModelUtil.getIntValue(model, "State");
            switch (state) {
                case 1:
                    stateTxt.setText("未处理");
                    pingjiaLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    stateTxt.setText("未评价");
                    pingjiaLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    stateTxt.setText("已完成");
                    pingjiaLayout.setVisibility(View.VISIBLE);
                    pingjiaTxt.setText(ModelUtil.getStringValue(model, "CommentContent"));
                    pingjiaTime.setText(DateUtil.getDate6(ModelUtil.getLongValue(model, "CommentCreated")));
                    // The score fills that many stars from the left; for example, 3 sets lv1 to
                    // lv3 selected and lv4 and lv5 unselected. 0, negative values and values above
                    // 5 fall to default with all five unselected.
                    int score = ModelUtil.getIntValue(model, "CommentScore");
                    switch (score) {
                        case 1:
                            pingjiaLv1.setImageResource(R.drawable.pingjia_xing_sel);
                            pingjiaLv2.setImageResource(R.drawable.pingjia_xing_nosel);
                            pingjiaLv3.setImageResource(R.drawable.pingjia_xing_nosel);
                            pingjiaLv4.setImageResource(R.drawable.pingjia_xing_nosel);
                            pingjiaLv5.setImageResource(R.drawable.pingjia_xing_nosel);
                            break;
                        case 2:
                            pingjiaLv1.setImageResource(R.drawable.pingjia_xing_sel);
                            pingjiaLv2.setImageResource(R.drawable.pingjia_xing_sel);
                            pingjiaLv3.setImageResource(R.drawable.pingjia_xing_nosel);
                            pingjiaLv4.setImageResource(R.drawable.pingjia_xing_nosel);
                            pingjiaLv5.setImageResource(R.drawable.pingjia_xing_nosel);
                            break;
                        case 3:
                            pingjiaLv1.setImageResource(R.drawable.pingjia_xing_sel);
                            pingjiaLv2.setImageResource(R.drawable.pingjia_xing_sel);
                            pingjiaLv3.setImageResource(R.drawable.pingjia_xing_sel);
                            pingjiaLv4.setImageResource(R.drawable.pingjia_xing_nosel);
                            pingjiaLv5.setImageResource(R.drawable.pingjia_xing_nosel);
                            break;
                        case 4:
                            pingjiaLv1.setImageResource(R.drawable.pingjia_xing_sel);
                            pingjiaLv2.setImageResource(R.drawable.pingjia_xing_sel);
                            pingjiaLv3.setImageResource(R.drawable.pingjia_xing_sel);
                            pingjiaLv4.setImageResource(R.drawable.pingjia_xing_sel);
                            pingjiaLv5.setImageResource(R.drawable.pingjia_xing_nosel);
                            break;
                        case 5:
                            pingjiaLv1.setImageResource(R.drawable.pingjia_xing_sel);
                            pingjiaLv2.setImageResource(R.drawable.pingjia_xing_sel);
                            pingjiaLv3.setImageResource(R.drawable.pingjia_xing_sel);
                            pingjiaLv4.setImageResource(R.drawable.pingjia_xing_sel);
                            pingjiaLv5.setImageResource(R.drawable.pingjia_xing_sel);
                            break;
                        default:
                            pingjiaLv1.setImageResource(R.drawable.pingjia_xing_nosel);
                            pingjiaLv2.setImageResource(R.drawable.pingjia_xing_nosel);
                            pingjiaLv3.setImageResource(R.drawable.pingjia_xing_nosel);
                            pingjiaLv4.setImageResource(R.drawable.pingjia_xing_nosel);
                            pingjiaLv5.setImageResource(R.drawable.pingjia_xing_nosel);
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void getDatas() {
        // Hidden before the request is sent; the startSuccess override below makes it visible
        // again.
        mainScroll.setVisibility(View.GONE);

        RequestParams params = new RequestParams();
        params.put("RepairId", id);

        LogUtil.i("params", "url=https://api.repair-service.example/Api/Repair/PostRepair");
        httpUtil.post("https://api.repair-service.example/Api/Repair/PostRepair", params, new HttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject model, String response) {
                // The qualified this is needed because the parameter named model shadows the
                // field; a plain model = model would leave the field null and initData would do
                // nothing.
                BaoxiuDetailActivity.this.model = model;
                initData();
            }

            @Override
            public void startSuccess() {
                mainScroll.setVisibility(View.VISIBLE);
            }


        });
    }


    /**
     * Back goes through returnBtn.performClick, so it takes the same path as the title button and
     * sets RESULT_ERROR; focus and camera key presses are consumed and do nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnBtn.performClick();
            flag = true;
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
