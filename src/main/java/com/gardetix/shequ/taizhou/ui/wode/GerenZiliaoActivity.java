/*
 * Loads the signed-in member's profile from the server and lets the user edit name, email and
 * birthday, then posts the changes back. onCreate seeds year, month and day with today's date and
 * calls getDatas. Its success callback stores the returned JSON in model, and initData fills the
 * fields from it. initData also overwrites the date fields when a positive birthday is present.
 * The date pickers read and write the same year, month and day fields, and submit sends those
 * fields, not the button text, as Birthday.
 */
package com.gardetix.shequ.taizhou.ui.wode;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.gardetix.shequ.taizhou.utils.DateUtil;
import com.gardetix.shequ.taizhou.utils.LogUtil;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.utils.UIHelper;

import java.util.Calendar;

import org.json.JSONObject;

public class GerenZiliaoActivity extends BaseActivity {

	@InjectView(R.id.title_return_btn)
	Button returnBtn;

	@InjectView(R.id.title_txt)
	TextView titleTxt;

	@InjectView(R.id.ziliao_xingming)
	EditText xingmingEdit;

	@InjectView(R.id.ziliao_dianhua)
	TextView dianhuaTxt;

	@InjectView(R.id.ziliao_email)
	EditText emailEdit;

	@InjectView(R.id.ziliao_shengri)
	Button shengriBtn;

	/**
	 * Last profile JSON from PostDetail. It stays null until that request succeeds, and initData
	 * does nothing while it is null.
	 */
	private JSONObject model;

	/**
	 * Month is zero-based as in Calendar.MONTH and DatePicker, so 0 means January. It is passed to
	 * DateUtil unchanged.
	 */
	private int year, month, day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gerenziliao);
		ButterKnife.inject(this);

		// Defaults to today, so a profile without a birthday still gives the pickers and submit a
		// valid date.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		initUi();

		UIHelper.showProgress(this, null, "加载中...");
		getDatas();
	}

	@OnClick({ R.id.title_return_btn, R.id.ziliao_shengri, R.id.submit_btn })
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.title_return_btn:
			setResult(Config.REQUEST.RESULT_ERROR);
			finish();
			break;
		case R.id.ziliao_shengri:
			showDateSet();
			break;
		case R.id.submit_btn:
			submit();
			break;
		}
	}

	private void initUi() {
		returnBtn.setVisibility(View.VISIBLE);
		titleTxt.setText("个人资料");
	}

	private void submit() {

		String nickName = xingmingEdit.getText().toString();
		String email = emailEdit.getText().toString();
		// The button text is only checked for emptiness. The date actually sent comes from year,
		// month and day.
		String birthday = shengriBtn.getText().toString();

		// The checks run in order and stop at the first empty field, so only one toast is shown
		// per tap.
		if (TextUtils.isEmpty(nickName)) {
			UIHelper.showToast(this, "请输入姓名");
		} else if (TextUtils.isEmpty(email)) {
			UIHelper.showToast(this, "请输入邮箱");
		} else if (TextUtils.isEmpty(birthday)) {
			UIHelper.showToast(this, "请选择生日");
		} else {
			
			UIHelper.showProgress(this, null, "提交中...");
			RequestParams params = new RequestParams();
			params.put("MemberId",
					ModelUtil.getStringValue(SPUtils.getUserInfo(this), "MemberId"));
			params.put("NickName", nickName);
			params.put("Email", email);
			// Built from the fields last set by initData or a picker, or else from today's date
			// set in onCreate.
			params.put("Birthday", DateUtil.getTime(year, month, day));
			LogUtil.i("params", "url=https://api.community.example/Api/Member/PostUpdateDetail");
			httpUtil.post("https://api.community.example/Api/Member/PostUpdateDetail", params,
					new HttpResponseHandler() {

						// On success this only shows a toast. The activity stays open and sets no
						// result.
						@Override
						public void onSuccess(JSONObject model, String response) {
							UIHelper.showToast(GerenZiliaoActivity.this, ModelUtil.getStringValue(model, "ResultMessage"));
						}

					});
		}

	}

	private void initData() {
		if (null != model) {
			xingmingEdit.setText(ModelUtil.getStringValue(model, "NickName"));
			dianhuaTxt.setText(ModelUtil.getStringValue(model, "Mobile"));
			emailEdit.setText(ModelUtil.getStringValue(model, "Email"));
			long birthday = ModelUtil.getLongValue(model, "Birthday");
			// A birthday of 0 or less counts as missing. The button text and the date fields then
			// keep their earlier values.
			if (birthday > 0) {
				shengriBtn.setText(DateUtil.getDate(birthday));
				year = DateUtil.getYear(birthday);
				month = DateUtil.getMonth(birthday);
				day = DateUtil.getDayOfMonth(birthday);
			}
		}
	}

	private void getDatas() {

		RequestParams params = new RequestParams();
		params.put("MemberId",
				ModelUtil.getStringValue(SPUtils.getUserInfo(this), "MemberId"));
		LogUtil.i("params", "url=https://api.community.example/Api/Member/PostDetail");
		httpUtil.post("https://api.community.example/Api/Member/PostDetail", params,
				new HttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject model, String response) {
						// Qualified with the class name because the callback's parameter named
						// model hides the field.
						GerenZiliaoActivity.this.model = model;
						initData();
					}

				});
	}

	/**
	 * 显示对话框选择日期，并将结果显示在生日按钮上
	 */
	private void showDateSet() {

		// From Honeycomb on, a DatePickerDialog is used. Older versions wrap a DatePicker in an
		// AlertDialog.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The date-set listener is null because the custom positive button reads the picker
			// directly.
			final DatePickerDialog dateDialog = new DatePickerDialog(this,
					R.style.AppTheme_Dialog, null,

					year, month, day);
			dateDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
					new DialogInterface.OnClickListener() {
						// getDatePicker needs Honeycomb. The surrounding version check guards it,
						// so the lint warning is suppressed.
						@SuppressLint("NewApi")
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DatePicker datePicker = dateDialog.getDatePicker();

							year = datePicker.getYear();
							month = datePicker.getMonth();
							day = datePicker.getDayOfMonth();
							shengriBtn.setText(DateUtil
									.getDate(year, month, day));
						}
					});
			// Cancel does nothing, so the fields and the button text keep their previous date.
			dateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			dateDialog.show();

		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					GerenZiliaoActivity.this);
			builder.setTitle("请选择生日日期");
			final DatePicker datePicker = new DatePicker(
					GerenZiliaoActivity.this);
			builder.setView(datePicker);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Same update as the newer branch: the fields and the button text
							// change together.
							year = datePicker.getYear();
							month = datePicker.getMonth();
							day = datePicker.getDayOfMonth();
							shengriBtn.setText(DateUtil
									.getDate(year, month, day));
						}
					});
			builder.setNegativeButton("取消", null);
			builder.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back goes through the return button, so it gives the same RESULT_ERROR result. Focus and camera
		// keys are swallowed.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			returnBtn.performClick();
		else if (keyCode == KeyEvent.KEYCODE_FOCUS
				|| keyCode == KeyEvent.KEYCODE_CAMERA) {
			// consumed without any action
		} else {
			// Other keys get the default handling, and its result is returned.
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
