/*
 * Registration screen where the user enters a phone number, requests a verification code, sets and
 * confirms a password, accepts the agreement and submits. onclick dispatches by view id. A
 * successful code request starts a 60-second countdown on the code button, driven by a
 * self-reposting Runnable that shares daojishiMiao and isRun. submit validates in a fixed order
 * and sends the password as an MD5 hash. On success it stores the user info and login flag, then
 * finishes with RESULT_OK; the return button or back key finishes with RESULT_ERROR.
 */
package com.gardetix.shequ.taizhou.ui.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.app.Config;
import com.gardetix.shequ.taizhou.ui.WebViewActivity;
import com.gardetix.shequ.taizhou.ui.base.BaseActivity;
import com.gardetix.shequ.taizhou.ui.base.HttpResponseHandler;
import com.gardetix.shequ.taizhou.utils.LogUtil;
import com.gardetix.shequ.taizhou.utils.MD5Transfer;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.utils.UIHelper;

import org.json.JSONObject;

/**
 * 注册页面
 *
 */
public class RegisterActivity extends BaseActivity {
	
	@InjectView(R.id.title_return_btn)Button returnBtn;
	@InjectView(R.id.title_txt)TextView titleTxt;
	@InjectView(R.id.register_yanzhengma_btn)Button yanzhengmaBtn;
	@InjectView(R.id.register_phone)EditText phoneEdit;
	@InjectView(R.id.register_password)EditText pwdEdit;
	@InjectView(R.id.register_password_queren)EditText pwdQuerenEdit;
	@InjectView(R.id.register_yanzhengma)EditText yanzhengmaEdit;
	@InjectView(R.id.xieyi_checkbox)CheckBox check;
	@InjectView(R.id.xieyi_link_webview_btn)TextView xieyiLink;
	
	/**
	 * Seconds left on the countdown; daojishi resets it to 60 and each tick of run lowers it by
	 * one.
	 */
	private int daojishiMiao = 60;
	/**
	 * Cleared in onDestroy so that a pending tick neither touches the button nor posts another
	 * tick.
	 */
	private boolean isRun = true;
	
	Runnable run = new Runnable() {
		
		@Override
		public void run() {
			// Each tick is one second. Starting from 60, the 59th tick shows "1秒后重试" and reposts,
			// and the 60th drops the count to 0, restores the original button text and stops
			// reposting.
			if (isRun) {
				daojishiMiao--;
				if (daojishiMiao<=0) {
					yanzhengmaBtn.setText(getString(R.string.huoquyanzhengma));
				} else {
					yanzhengmaBtn.setText(daojishiMiao + "秒后重试");
					yanzhengmaBtn.postDelayed(run, 1000);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Injection must follow setContentView, because the views are looked up in that layout,
		// and must precede initUi and initData, which use the fields.
		ButterKnife.inject(this);
		initUi();
		initData();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A tick already posted on the button still runs once, but with isRun false it does
		// nothing.
		isRun = false;
	}
	
	@OnClick({R.id.title_return_btn,
		R.id.register_yanzhengma_btn,
		R.id.register_submit_btn,
		R.id.xieyi_checkbox,
		R.id.xieyi_link_webview_btn })
	public void onclick(View v){
		// The agreement checkbox is listed in @OnClick but has no case below, so its click only
		// toggles it; submit later reads that checked state.
		switch (v.getId()) {
		case R.id.xieyi_link_webview_btn:
			// Opens the agreement page in WebViewActivity, passing the page address and heading as
			// the "url" and "title" extras.
			Intent xieyiIntent = new Intent();
			xieyiIntent.putExtra("url", "https://api.community.example/Front/Article.html?articleId=11757");
			xieyiIntent.putExtra("title", "用户协议");
			xieyiIntent.setClass(this, WebViewActivity.class);
			startActivity(xieyiIntent);
			break;
		case R.id.register_yanzhengma_btn:
			sendYanzhengma();
			break;
		case R.id.register_submit_btn:
			submit();
			break;
		case R.id.title_return_btn:
			// The return button and the back key both end here, reporting RESULT_ERROR to the
			// caller.
			setResult(Config.REQUEST.RESULT_ERROR);
			this.finish();
			break;
		}
	}
	
	private void daojishi(){
		// isRun is set back to true so the countdown can run again after a stop. The text is set
		// now because the first tick only comes a second later.
		isRun = true;
		daojishiMiao = 60;
		yanzhengmaBtn.setText(daojishiMiao + "秒后重试");
		yanzhengmaBtn.removeCallbacks(run);// 重新发送时只留一个倒计时
		yanzhengmaBtn.postDelayed(run, 1000);
	}
	
	private void initUi(){
		returnBtn.setVisibility(View.VISIBLE);
		titleTxt.setText("注册");
		xieyiLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
		xieyiLink.getPaint().setAntiAlias(true);//抗锯齿
	}
	
	/**
	 * 发送验证码
	 */
	private void sendYanzhengma(){
		String phone = phoneEdit.getText().toString();
		// Only emptiness is checked; no format check is made on the number before it is sent.
		if (TextUtils.isEmpty(phone)) {
			UIHelper.showToast(getApplicationContext(), "请输入手机号");
		} else {
			UIHelper.hideSoftInputMethod(this, phoneEdit.getApplicationWindowToken());
			final RequestParams params = new RequestParams();
			params.put("Mobile", phone);//手机号码
			params.put("Type", "1");//验证码类型
			LogUtil.i("params", "url=https://api.community.example/Api/Member/PostSendVerificationCode");
			UIHelper.showProgress(this, null, "发送中...");
			httpUtil.post("https://api.community.example/Api/Member/PostSendVerificationCode", params, new HttpResponseHandler() {

				@Override
				public void onSuccess(JSONObject model, String response) {
					// The countdown starts only on a successful reply, so a failed send leaves the
					// button text unchanged.
					daojishi();
				}
			});
		}
	}
	
	/**
	 * 提交注册
	 */
	private void submit(){
		final String phone = phoneEdit.getText().toString();
		final String pwd = pwdEdit.getText().toString();
		String querenPwd = pwdQuerenEdit.getText().toString();
		String yanzhengma = yanzhengmaEdit.getText().toString();
		
		// Checks run in this order and only the first failure is shown. For example, an empty
		// phone hides a password mismatch, and the agreement box is tested last.
		if (TextUtils.isEmpty(phone)) {
			UIHelper.showToast(getApplicationContext(), "请输入手机号");
		} else if (TextUtils.isEmpty(pwd)) {
			UIHelper.showToast(getApplicationContext(), "请输入密码");
		} else if (TextUtils.isEmpty(querenPwd) || !pwd.equals(querenPwd)) {
			UIHelper.showToast(getApplicationContext(), "请确保密码一致");
		} else if (TextUtils.isEmpty(yanzhengma)) {
			UIHelper.showToast(getApplicationContext(), "请输入验证码");
		} else if (!check.isChecked()) {
			UIHelper.showToast(getApplicationContext(), "请阅读并确认服务协议");
		} else {
			UIHelper.hideSoftInputMethod(this, phoneEdit.getApplicationWindowToken());
			RequestParams params = new RequestParams();
			params.put("Mobile", phone);//手机号码
			params.put("Password", MD5Transfer.MD5(pwd));//密码，做MD5运算
			params.put("ValidateCode", yanzhengma);//验证码，由服务器校验
			LogUtil.i("params", "url=https://api.community.example/Api/Member/PostRegister");
			UIHelper.showProgress(this, null, "提交中...");
			httpUtil.post("https://api.community.example/Api/Member/PostRegister", params, new HttpResponseHandler() {
				
				@Override
				public void onSuccess(JSONObject model, String response) {
					// The stored password is the same MD5 hash that was sent, not the plain text;
					// the member id, nickname and token come from the reply model.
					SPUtils.setUserInfo(RegisterActivity.this, phone, MD5Transfer.MD5(pwd), ModelUtil.getStringValue(model, "MemberId"), ModelUtil.getStringValue(model, "NickName"), ModelUtil.getStringValue(model, "Token"));
					SPUtils.setIsLogin(RegisterActivity.this, true);
					// The result is set before finish so the caller receives RESULT_OK.
					setResult(Config.REQUEST.RESULT_OK);
					finish();
				}
			});
		}
	}
	
	private void initData(){
		check.setSelected(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through the return button's click, so it follows the same RESULT_ERROR
		// and finish path; returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnBtn.performClick();
		} else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
			// 焦点键和相机键不做处理
		} else {
			// Every other key keeps the default handling.
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
}
