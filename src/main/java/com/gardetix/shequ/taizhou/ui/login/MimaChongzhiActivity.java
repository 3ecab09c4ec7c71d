/*
 * Password entry screen: the user types a new password twice and submits it. A logged-in user's
 * password change goes out by stored MemberId. Otherwise the phone and verification code, received
 * as intent extras from MimaZhaohuiActivity, go out with the new password. Both paths check the
 * two entries, send only an MD5 digest, and on success return RESULT_OK and finish. The return
 * button and the back key return RESULT_ERROR.
 */
package com.gardetix.shequ.taizhou.ui.login;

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
import com.gardetix.shequ.taizhou.app.Config;
import com.gardetix.shequ.taizhou.ui.base.BaseActivity;
import com.gardetix.shequ.taizhou.ui.base.HttpResponseHandler;
import com.gardetix.shequ.taizhou.utils.LogUtil;
import com.gardetix.shequ.taizhou.utils.MD5Transfer;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.utils.UIHelper;

import org.json.JSONObject;

/**
 * 密码重置
 *
 */
public class MimaChongzhiActivity extends BaseActivity{
	
	@InjectView(R.id.title_return_btn)
	Button returnBtn;
	@InjectView(R.id.title_txt)
	TextView titleTxt;
	@InjectView(R.id.mima_chongzhi_new_password)
	EditText newPasswordEdit;
	@InjectView(R.id.mima_chongzhi_new_password2)
	EditText newPasswordEdit2;
	
	/**
	 * Replaced in onCreate by getStringExtra, which gives null when the extra is absent.
	 */
	private String phone="";
	private String yanzhengma="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mima_chongzhi);
		ButterKnife.inject(this);
		phone=getIntent().getStringExtra("phone");
		yanzhengma=getIntent().getStringExtra("yanzhengma");
		initUi();
		initData();
	}
	
	
	@OnClick({R.id.title_return_btn,R.id.mima_chongzhi_submit_btn})
	public void onclick(View v){
		switch (v.getId()) {
		case R.id.title_return_btn:
			// RESULT_ERROR tells MimaZhaohuiActivity the reset did not finish, so that screen
			// stays open.
			setResult(Config.REQUEST.RESULT_ERROR);
			finish();
			break;
		case R.id.mima_chongzhi_submit_btn:
			// Login state chooses the request. A logged-in user is identified by MemberId and
			// needs no code; otherwise the phone-and-code request is used.
			if(SPUtils.getIsLogin(this)){
				submit2();
			}else{
				submit();
			}			
			break;

		default:
			break;
		}
	}
	
	private void initUi(){
		returnBtn.setVisibility(View.VISIBLE);
		titleTxt.setText("修改密码");
	}
	
	private void initData(){
	}
	
	/**
	 * 提交，登录成功情况下修改密码
	 */
	private void submit2(){
		String password1=newPasswordEdit.getText().toString();
		String password2=newPasswordEdit2.getText().toString();
		// Checks run in order: an empty first entry, then an empty or different second entry. For
		// example, "abc" and "abd" show the "please make passwords match" toast and send nothing.
		if(TextUtils.isEmpty(password1)){
			UIHelper.showToast(getApplicationContext(), "请输入重置密码");
		}else if(TextUtils.isEmpty(password2)||!password1.equals(password2)){
			UIHelper.showToast(getApplicationContext(), "请确保密码一致");
		}else{
			UIHelper.hideSoftInputMethod(this, newPasswordEdit.getApplicationWindowToken());
			RequestParams params=new RequestParams();
			params.put("MemberId", ModelUtil.getStringValue(SPUtils.getUserInfo(this),"MemberId"));
			// The server receives only the MD5 digest of the new password.
			params.put("Password", MD5Transfer.MD5(password1));
			LogUtil.i("params", "url=https://api.community.example/Api/Member/PostUpdatePassword");
			UIHelper.showProgress(this, null, "提交中...");
			httpUtil.post("https://api.community.example/Api/Member/PostUpdatePassword", params, new HttpResponseHandler(){

				@Override
				public void onSuccess(JSONObject model, String errorMsg) {
					// Reached only on success; on a network failure the default handler leaves
					// this screen open with its entries.
					setResult(Config.REQUEST.RESULT_OK);
					finish();
				}
			});
		}
	}
	
	/**
	 * 提交
	 */
	private void submit(){
		String password1=newPasswordEdit.getText().toString();
		String password2=newPasswordEdit2.getText().toString();
		if(TextUtils.isEmpty(password1)){
			UIHelper.showToast(getApplicationContext(), "请输入重置密码");
		}else if(TextUtils.isEmpty(password2)||!password1.equals(password2)){
			UIHelper.showToast(getApplicationContext(), "请确保密码一致");
		}else{
			UIHelper.hideSoftInputMethod(this, newPasswordEdit.getApplicationWindowToken());
			RequestParams params=new RequestParams();
			params.put("Mobile", phone);
			params.put("Password", MD5Transfer.MD5(password1));
			// The code typed on the previous screen is checked by the server here, together with
			// the phone number.
			params.put("ValidateCode", yanzhengma);
			LogUtil.i("params", "url=https://api.community.example/Api/Member/PostFindPassword");
			UIHelper.showProgress(this, null, "提交中...");
			httpUtil.post("https://api.community.example/Api/Member/PostFindPassword", params, new HttpResponseHandler(){

				@Override
				public void onSuccess(JSONObject model, String errorMsg) {
					setResult(Config.REQUEST.RESULT_OK);
					finish();
				}
			});
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key goes through the return button, so it also sets RESULT_ERROR before
			// finishing.
			returnBtn.performClick();
		} else if (keyCode == KeyEvent.KEYCODE_FOCUS|| keyCode == KeyEvent.KEYCODE_CAMERA) {
			// Focus and camera keys are consumed and do nothing.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
