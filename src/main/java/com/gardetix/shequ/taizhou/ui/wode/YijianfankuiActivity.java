/*
 * Feedback form where the user types text and submits it to a server endpoint together with the
 * stored member id. onCreate inflates the layout, binds the views and sets up the title. Submit
 * and return clicks both arrive at onclick, which either posts the text or closes the screen. The
 * back key is routed through the return button, so both ways out behave the same.
 */
package com.gardetix.shequ.taizhou.ui.wode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.ui.base.BaseActivity;
import com.gardetix.shequ.taizhou.ui.base.HttpResponseHandler;
import com.gardetix.shequ.taizhou.utils.LogUtil;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.utils.UIHelper;

import org.json.JSONObject;

public class YijianfankuiActivity extends BaseActivity {
    @InjectView(R.id.title_return_btn)
    Button returnBtn;
    @InjectView(R.id.title_txt)
    TextView titleTxt;
    @InjectView(R.id.yijianfankui_edit)
    EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yijianfankui);
        // Binding must come before initUi, which dereferences returnBtn and titleTxt.
        ButterKnife.inject(this);

        initUi();
        initData();
    }


    @OnClick({R.id.submit_btn,R.id.title_return_btn})
    public void onclick(View v) {
        // Both ids are wired to this one method, so the view id decides between submitting and
        // closing.
        switch(v.getId()) {
            case R.id.submit_btn:
                commitData();
                break;
            case R.id.title_return_btn:
                finish();
                break;
        }
    }
    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText(R.string.yijianfankui);
    }

    private void initData() {

    }

    private void commitData() {
        String content = contentEdit.getText().toString();
        // Empty text only shows a prompt toast, and no request is sent.
        if(TextUtils.isEmpty(content)) {
            UIHelper.showToast(this,"请输入关于APP意见");
        }else {
            // The keyboard is hidden and progress is shown before the request. On success the
            // server's ResultMessage is shown as a toast and the screen closes.
            UIHelper.hideSoftInputMethod(this,contentEdit.getApplicationWindowToken());
            UIHelper.showProgress(this,null,"提交中...");
            RequestParams params = new RequestParams();
            // MemberId is read from the stored user info. Content is the text as typed with no
            // trimming, so text made only of spaces passes the empty check.
            params.put("MemberId", ModelUtil.getStringValue(SPUtils.getUserInfo(YijianfankuiActivity.this), "MemberId"));
            params.put("Content", content);

            String url = "https://api.community.example/Api/Feedback/PostInsert";
            LogUtil.i("params", "url=" + url);
            httpUtil.post(url, params, new HttpResponseHandler() {

                @Override
                public void onSuccess(JSONObject model,String response) {
                    UIHelper.showToast(YijianfankuiActivity.this, ModelUtil.getStringValue(model,"ResultMessage"));
                    finish();
                }
            });
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and turned into a return-button click. Focus and camera keys are
        // consumed and ignored, and every other key goes to the default handling.
        boolean b = false;
        if(keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            returnBtn.performClick();
            b = true;
        }else if(keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA){
            b = true;
        }
        return b ? b : super.onKeyDown(keyCode,event);
    }
}
