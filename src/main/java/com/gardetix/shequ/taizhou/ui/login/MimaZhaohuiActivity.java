/*
 * First step of password recovery. The user enters a phone number and requests a verification
 * code; when the server accepts the request, a 60-second countdown runs on the code button.
 * Submitting opens MimaChongzhiActivity with the phone and code for a result. A RESULT_OK from
 * that screen closes this one too. The countdown is a Runnable posted to the code button's handler
 * once a second, and the isRun flag stops it.
 */
package com.gardetix.shequ.taizhou.ui.login;

import android.content.Intent;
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
import com.gardetix.shequ.taizhou.utils.UIHelper;

import org.json.JSONObject;

/**
 * 找回密码
 * 
 */
public class MimaZhaohuiActivity extends BaseActivity {
	
	@InjectView(R.id.title_return_btn)
	Button returnBtn;
	@InjectView(R.id.title_txt)
	TextView titleTxt;
	@InjectView(R.id.mima_zhaohui_phone)
	EditText phoneEdit;
	@InjectView(R.id.mimazhaohui_yanzhengma_btn)
	Button yanzhengmaBtn;
	@InjectView(R.id.mima_zhaohui_yanzhengma)
	EditText yanzhengmaEdit;
	
	// 验证码是否在做倒计时
	private int daojishiMiao = 60;
	/**
	 * Checked by each countdown tick; false makes a queued tick return without touching the button
	 * or posting another tick.
	 */
	private boolean isRun = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mima_zhaohui);
		ButterKnife.inject(this);
		initUi();
		initData();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A tick may still be queued after destroy; clearing the flag makes it do nothing when it
		// runs.
		this.isRun = false;
	}
	
	
	@OnClick({R.id.title_return_btn,R.id.mimazhaohui_yanzhengma_btn,R.id.mima_zhaohui_submit_btn})
	public void onclick(View v){
		switch (v.getId()) {
		case R.id.mimazhaohui_yanzhengma_btn:
			sendYanzhengma();
			break;
		case R.id.mima_zhaohui_submit_btn:
			String yanzhengma=yanzhengmaEdit.getText().toString();
			String phone=phoneEdit.getText().toString();
			if(TextUtils.isEmpty(phone)){
				UIHelper.showToast(getApplicationContext(), "请输入手机号");
			}else if(TextUtils.isEmpty(yanzhengma)){
				UIHelper.showToast(getApplicationContext(), "请输入验证码");
			}else{// 验证码由服务器在重置密码时校验
				Intent intent=new Intent();
				intent.setClass(this, MimaChongzhiActivity.class);
				intent.putExtra("phone", phone);
				intent.putExtra("yanzhengma", yanzhengma);
				// The request code lets onActivityResult tell this screen's result apart.
				startActivityForResult(intent, Config.REQUEST.MIMAZHAOHUI_REQUEST_MIMACHONGZHI);
			}
			break;
		case R.id.title_return_btn:
			finish();
			break;

		default:
			break;
		}
	}

	// 验证码倒计时
	Runnable run = new Runnable() {

		@Override
		public void run() {
			if (isRun) {
				// Trace: daojishi shows "60秒后重试". One second later the counter drops to 59 and the
				// label updates, and so on. The tick that brings it to 0 restores the original
				// label and stops posting.
				daojishiMiao--;
				if (daojishiMiao <= 0) {
					yanzhengmaBtn.setText(getString(R.string.huoquyanzhengma));
				} else {
					yanzhengmaBtn.setText(daojishiMiao + "秒后重试");
					yanzhengmaBtn.postDelayed(run, 1000);
				}

			}

		}
	};

	private void daojishi() {
		isRun = true;
		// Every successful send restarts the count from 60, even while an earlier countdown is
		// still running.
		daojishiMiao = 60;
		yanzhengmaBtn.setText(daojishiMiao + "秒后重试");
		yanzhengmaBtn.removeCallbacks(run);// 重新发送时只留一个倒计时
		yanzhengmaBtn.postDelayed(run, 1000);
	}
	
	private void initUi(){
		returnBtn.setVisibility(View.VISIBLE);
		titleTxt.setText("找回密码");
	}
	
	private void initData(){
	}
	
	/**
	 * 手机验证码
	 */
	private void sendYanzhengma() {
		String phone = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			UIHelper.showToast(getApplicationContext(), "请输入手机号");
		} else {
			UIHelper.hideSoftInputMethod(this,
					phoneEdit.getApplicationWindowToken());
			RequestParams params=new RequestParams();
			params.put("Mobile", phone);
			params.put("Type", "2");
			LogUtil.i("params", "url=https://api.community.example/Api/Member/PostSendVerificationCode");
			UIHelper.showProgress(this, null, "发送中...");
			httpUtil.post("https://api.community.example/Api/Member/PostSendVerificationCode", params, new HttpResponseHandler(){

				@Override
				public void onSuccess(JSONObject model, String errorMsg) {
					// The countdown starts only after the server accepts the request; on failure
					// the button label stays as it was.
					daojishi();
				}
				
			});
			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key goes through the return button, which just finishes without setting a
			// result.
			returnBtn.performClick();
		} else if (keyCode == KeyEvent.KEYCODE_FOCUS|| keyCode == KeyEvent.KEYCODE_CAMERA) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case Config.REQUEST.MIMAZHAOHUI_REQUEST_MIMACHONGZHI:
			switch (resultCode) {
			// The password was reset, so this screen finishes as well and the user goes back to
			// the screen before it.
			case Config.REQUEST.RESULT_OK:// 返回修改密码
				finish();
				super.onActivityResult(requestCode, resultCode, data);
				break;

			default:
				// RESULT_ERROR and any other result keep this screen open so the user can try
				// again.
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}

			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
}
