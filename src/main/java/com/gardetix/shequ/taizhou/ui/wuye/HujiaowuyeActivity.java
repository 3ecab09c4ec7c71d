/*
 * Shows the contact details of the property management for the resident's community and lets the
 * user dial its number. onCreate binds the views and sets the title, then posts the community id
 * from SPUtils. The reply is kept in model and copied into the text views and image by initData.
 * The main layout stays hidden from the request until the handler's startSuccess shows it. Back
 * and the return button both end the activity with Config.REQUEST.RESULT_ERROR.
 */
package com.gardetix.shequ.taizhou.ui.wuye;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.utils.ThreadImageLoader;
import com.gardetix.shequ.taizhou.utils.UIHelper;

import org.json.JSONObject;

public class HujiaowuyeActivity extends BaseActivity {
    @InjectView(R.id.title_return_btn)
    Button returnBtn;
    @InjectView(R.id.title_txt)
    TextView  titleTxt;

    @InjectView(R.id.main_layout)
    LinearLayout mainLayout;

    @InjectView(R.id.hujiao_wuyename)
    TextView wuyeNameTxt;
    @InjectView(R.id.hujiao_name)
    TextView nameTxt;
    @InjectView(R.id.hujiao_phone)
    TextView phoneTxt;
    @InjectView(R.id.hujiao_address)
    TextView addressTxt;
    @InjectView(R.id.hujiao_img)
    ImageView img;

    /**
     * Holds the latest server reply; it is null until the first successful response, and initData
     * does nothing while it is null.
     */
    private JSONObject model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hujiaowuye);

        // Binding must follow setContentView and come before initUi, which uses returnBtn and
        // titleTxt.
        ButterKnife.inject(this);

        initUi();

        UIHelper.showProgress(this, null, "加载中...");
        getDatas();
    }

    @OnClick({R.id.title_return_btn, R.id.hujiao_btn})
    public void onclick(View v) {
        switch (v.getId()) {
        case R.id.title_return_btn:
            setResult(Config.REQUEST.RESULT_ERROR);
            finish();
            break;
        case R.id.hujiao_btn:
            // The number is read from the text view, so it is empty before data arrives or when
            // the reply has no ContactNumber; in that case only a toast is shown.
            if(TextUtils.isEmpty(phoneTxt.getText().toString())){
                UIHelper.showToast(this, "该物业暂无联系方式");
                return;
            }
            // ACTION_DIAL opens the dialer with the number filled in, e.g. tel:12345, and leaves
            // placing the call to the user.
            Uri uri = Uri.parse("tel:"+phoneTxt.getText().toString());
            Intent it = new Intent(Intent.ACTION_DIAL,uri);
            startActivity(it);

            break;
        }
    }

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("呼叫物业");
    }

    private void initData() {
        if (model != null) {
            // The photo is read from the top level of the reply, while the other four values are
            // looked up under Expand.
            new ThreadImageLoader(this, img, ModelUtil.getStringValue(model, "PhotoUrl")).execute();
            wuyeNameTxt.setText(ModelUtil.getStringValue(model, "Expand", "PropertyName"));
            nameTxt.setText(ModelUtil.getStringValue(model, "Expand", "Contacts"));
            phoneTxt.setText(ModelUtil.getStringValue(model, "Expand", "ContactNumber"));
            addressTxt.setText(ModelUtil.getStringValue(model, "Expand", "ContactAddress"));
        }
    }

    private void getDatas() {
        // Hidden while the request runs; startSuccess below makes it visible again.
        mainLayout.setVisibility(View.GONE);
        RequestParams params = new RequestParams();
        params.put("MainId", SPUtils.getXiaoquId(this));
        String url = "https://api.community.example/Api/Main/PostCommunity";
        LogUtil.i("params", "url=" + url);
        httpUtil.post(url, params, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject model, String response) {
                HujiaowuyeActivity.this.model = model;
                initData();
            }

            @Override
            public void startSuccess() {
                mainLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back goes through the return button, so it also sets the result before finishing. Focus
        // and camera keys are consumed, and all other keys fall to the default handling.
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
