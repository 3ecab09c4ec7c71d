/*
 * Login screen. After binding its views it pre-fills the phone number from the saved user info. On
 * submit it checks that the phone and password are both non-empty. It then posts the mobile
 * number, the MD5 of the password and the app version name to the login endpoint. A successful
 * response is stored as user info with the login flag set, and the screen finishes with RESULT_OK.
 * The return button and the back key both finish with RESULT_ERROR. Registration is opened for a
 * result, and a RESULT_OK from it also closes this screen with RESULT_OK, so callers see one
 * outcome whichever way the user signed in.
 */
package com.gardetix.shequ.taizhou.ui;

import android.content.Intent;
import android.graphics.Paint;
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
import com.gardetix.shequ.taizhou.ui.login.MimaZhaohuiActivity;
import com.gardetix.shequ.taizhou.ui.login.RegisterActivity;
import com.gardetix.shequ.taizhou.utils.ImeiUtil;
import com.gardetix.shequ.taizhou.utils.LogUtil;
import com.gardetix.shequ.taizhou.utils.MD5Transfer;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.utils.UIHelper;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	@InjectView(R.id.title_right_btn)
	Button zhuceBtn;
	@InjectView(R.id.title_return_btn)
	Button returnBtn;
	@InjectView(R.id.title_txt)
	TextView titleTxt;

	@InjectView(R.id.login_phone)
	EditText phoneEdit;

	@InjectView(R.id.login_password)
	EditText pwdEdit;

	@InjectView(R.id.login_wangjimima_btn)
	TextView wangjimimaBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The fields stay null until inject runs, and initUi and initData dereference them, so
		// this call must come between setContentView and those two.
		ButterKnife.inject(this);
		initUi();
		initData();
	}

	@OnClick({ R.id.title_return_btn, R.id.title_right_btn, R.id.login_submit_btn, R.id.login_wangjimima_btn, })
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.title_return_btn:
			// MainActivity reacts only to RESULT_OK from this screen, so this leaves its current
			// tab unchanged.
			setResult(Config.REQUEST.RESULT_ERROR);
			finish();
			break;
		case R.id.title_right_btn:
			Intent zhuce = new Intent();
			zhuce.setClass(this, RegisterActivity.class);
			// The registration outcome comes back through onActivityResult under this request
			// code.
			startActivityForResult(zhuce, Config.REQUEST.LOGIN_REQUEST_REGISTER);
			break;
		case R.id.login_submit_btn:
			submit();
			break;
		case R.id.login_wangjimima_btn:
			Intent mimazhaohui = new Intent();
			mimazhaohui.setClass(this, MimaZhaohuiActivity.class);
			// Started without a result, so returning from the forgot-password screen changes
			// nothing here.
			startActivity(mimazhaohui);
			break;
		}
	}

	private void initUi() {
		titleTxt.setText("登录");
		returnBtn.setVisibility(View.VISIBLE);
		zhuceBtn.setVisibility(View.VISIBLE);
		zhuceBtn.setText("注册");

		// setFlags replaces the whole flag set with underline only, which clears anti-aliasing;
		// the next line turns it back on.
		wangjimimaBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		wangjimimaBtn.getPaint().setAntiAlias(true);// 抗锯齿
	}

	private void initData() {
		JSONObject model = SPUtils.getUserInfo(this);
		phoneEdit.setText(ModelUtil.getStringValue(model, "Phone"));
	}

	private void submit() {
		final String phone = phoneEdit.getText().toString();
		final String pwd = pwdEdit.getText().toString();
		// The checks run in order, so with both fields empty only the phone prompt appears.
		// isEmpty only rejects zero length, so input made only of spaces passes.
		if (TextUtils.isEmpty(phone)) {
			UIHelper.showToast(getApplicationContext(), "请输入手机号");
		} else if (TextUtils.isEmpty(pwd)) {
			UIHelper.showToast(getApplicationContext(), "请输入密码");
		} else {

			RequestParams params = new RequestParams();
			params.put("Mobile", phone);
			// The server receives the MD5 hash, not the typed password, and the same hash is what
			// setUserInfo stores on success.
			params.put("Password", MD5Transfer.MD5(pwd));
			params.put("VerNumber", ImeiUtil.getVersionName(this));
			LogUtil.i("params", "url=https://api.service.example/Api/Member/PostLogin");
			UIHelper.showProgress(LoginActivity.this, null, "提交中...");
			httpUtil.post("https://api.service.example/Api/Member/PostLogin", params, new HttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject model, String response) {
					SPUtils.setUserInfo(LoginActivity.this, phone, MD5Transfer.MD5(pwd),
							ModelUtil.getStringValue(model, "MemberId"),
							ModelUtil.getStringValue(model, "NickName"),
							ModelUtil.getStringValue(model, "Token"));
					// MainActivity's tab listener reads this flag to decide whether the fourth tab
					// may open without a login.
					SPUtils.setIsLogin(LoginActivity.this, true);
					LoginActivity.this.setResult(Config.REQUEST.RESULT_OK);
					LoginActivity.this.finish();
				}
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true tells the system the key was consumed.
		boolean bool = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 处理返回键
			returnBtn.performClick();
			break;
		case KeyEvent.KEYCODE_FOCUS:
		case KeyEvent.KEYCODE_CAMERA:
			// 屏蔽对焦键和拍照键
			break;
		default:
			bool = super.onKeyDown(keyCode, event);// 其余按键交给父类处理
			break;
		}
		return bool;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// A successful registration is passed straight up as a successful login; other result
		// codes leave this screen open.
		case Config.REQUEST.LOGIN_REQUEST_REGISTER:
			switch (resultCode) {
			case Config.REQUEST.RESULT_OK:
				setResult(Config.REQUEST.RESULT_OK);
				finish();
				break;
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
