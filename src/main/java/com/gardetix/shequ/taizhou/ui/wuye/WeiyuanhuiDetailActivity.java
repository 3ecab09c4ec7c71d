/*
 * Shows one committee entry chosen in the list. The id and title arrive as intent extras, getDatas
 * posts the id, and initData writes the reply stored in model into the labelled text views and
 * image. The scroll view is hidden during the request and shown again from the handler's
 * startSuccess. Without an id, the activity closes at once and sends no request.
 */
package com.gardetix.shequ.taizhou.ui.wuye;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.gardetix.shequ.taizhou.utils.LogUtil;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.ThreadImageLoader;
import com.gardetix.shequ.taizhou.utils.UIHelper;

import org.json.JSONObject;

public class WeiyuanhuiDetailActivity extends BaseActivity {
    @InjectView(R.id.title_return_btn)
    Button returnBtn;
    @InjectView(R.id.title_txt)
    TextView  titleTxt;

    @InjectView(R.id.main_scroll)
    ScrollView mainScroll;
    @InjectView(R.id.detail_img)
    ImageView  img;
    @InjectView(R.id.detail_name)
    TextView   nameTxt;
    @InjectView(R.id.detail_phone)
    TextView   mobileTxt;
    @InjectView(R.id.detail_xiaoqu)
    TextView   xiaoquTxt;
    @InjectView(R.id.detail_detail)
    TextView   detailTxt;

    /**
     * Committee id from the intent; onCreate checks that it is non-empty before any request uses
     * it.
     */
    private String     id;
    /**
     * Title bar text passed by the caller; the list screen sends a fixed label.
     */
    private String     title;
    private JSONObject model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_weiyuanhui_detail);

        ButterKnife.inject(this);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        // A missing or empty id ends the activity here. Returning skips initUi and getDatas, so no
        // request is sent with a null id.
        if (id == null || id.equals("")) {
            UIHelper.showToast(this, "系统错误");
            finish();
            return;
        }

        initUi();

        UIHelper.showProgress(this, null, "加载中...");
        getDatas();
    }

    @OnClick({ R.id.title_return_btn })
    public void onclick(View v) {
        switch (v.getId()) {
        case R.id.title_return_btn:
            setResult(Config.REQUEST.RESULT_ERROR);
            finish();
            break;
        }
    }

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText(title);
    }

    private void initData() {
        if (model != null) {
            // The image is only loaded when a photo URL is present, so an empty value leaves the
            // image view as laid out.
            if (!ModelUtil.getStringValue(model, "PhotoUrl").equals("")) {
                new ThreadImageLoader(this, img, ModelUtil.getStringValue(model, "PhotoUrl")).execute();
            }
            // Each line gets its label prefix even when the value is empty; the detail text is
            // shown without one.
            nameTxt.setText("姓名：" + ModelUtil.getStringValue(model, "Name"));
            mobileTxt.setText("电话：" + ModelUtil.getStringValue(model, "Mobile"));
            xiaoquTxt.setText("所属小区：" + ModelUtil.getStringValue(model, "MainName"));
            detailTxt.setText(ModelUtil.getStringValue(model, "Detail"));
        }
    }

    private void getDatas() {
        // Hidden until startSuccess below shows it again.
        mainScroll.setVisibility(View.GONE);
        RequestParams params = new RequestParams();
        // The key here is committeeId, whose value comes from the list entry's CommitteeId.
        params.put("committeeId", id);
        String url = "https://api.community.example/Api/Committee/PostCommittee";
        LogUtil.i("params", "url=" + url);
        httpUtil.post(url, params, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject model, String response) {
                WeiyuanhuiDetailActivity.this.model = model;
                initData();
            }

            @Override
            public void startSuccess() {
                mainScroll.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back acts like the return button, setting the result before finishing; focus and camera
        // keys are swallowed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {// 拦截返回按键
            returnBtn.performClick();
        } else if (KeyEvent.KEYCODE_FOCUS == keyCode || KeyEvent.KEYCODE_CAMERA == keyCode) {// 拦截对焦键和拍照键
            return true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
