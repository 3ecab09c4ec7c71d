/*
 * Lets a member rate a repair with one to five stars and a written comment, then posts the rating
 * to the server. onCreate reads the repair id from the "RepairId" intent extra and injects the
 * views. Star clicks repaint the stars and set commentScore. submit sends commentScore with the
 * repair id, the stored MemberId and the comment text. A successful post shows the server's
 * ResultMessage and finishes with RESULT_OK.
 */
package com.gardetix.shequ.taizhou.ui.wode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.gardetix.shequ.taizhou.utils.UIHelper;

import org.json.JSONObject;

public class BaoxiuPingjiaActivity extends BaseActivity {

	@InjectView(R.id.title_return_btn)
	Button returnBtn;

	@InjectView(R.id.title_txt)
	TextView titleTxt;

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

	@InjectView(R.id.content_edit)
	EditText contentEdit;

	/**
	 * Repair being rated, taken from the intent and sent back as RepairId.
	 */
	private String id;

	/**
	 * Starts at 1, so submitting without touching any star sends a score of 1. Only the star cases
	 * in onclick change it, always to a value from 1 to 5.
	 */
	private int commentScore = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoxiu_pingjia);
		// Must follow setContentView, because injection looks the ids up in the inflated layout.
		ButterKnife.inject(this);

		id = getIntent().getStringExtra("RepairId");

		// finish() does not end onCreate, so initUi still runs on the closing activity.
		if (TextUtils.isEmpty(id)) {
			UIHelper.showToast(this, "系统错误");
			finish();
		}

		initUi();

	}

	@OnClick({ R.id.submit_btn, R.id.pingjia_lv1, R.id.pingjia_lv2,
			R.id.pingjia_lv3, R.id.pingjia_lv4, R.id.pingjia_lv5,
			R.id.title_return_btn })
	public void onclick(View v) {
		// Star n marks stars 1 to n as selected and the rest as unselected. For example, tapping
		// star 3 lights stars 1 to 3, dims stars 4 and 5, and sets commentScore to 3.
		switch (v.getId()) {
		case R.id.pingjia_lv1:
			pingjiaLv1.setImageResource(R.drawable.pingjia_xing_sel);
			pingjiaLv2.setImageResource(R.drawable.pingjia_xing_nosel);
			pingjiaLv3.setImageResource(R.drawable.pingjia_xing_nosel);
			pingjiaLv4.setImageResource(R.drawable.pingjia_xing_nosel);
			pingjiaLv5.setImageResource(R.drawable.pingjia_xing_nosel);
			commentScore = 1;
			break;
		case R.id.pingjia_lv2:
			pingjiaLv1.setImageResource(R.drawable.pingjia_xing_sel);
			pingjiaLv2.setImageResource(R.drawable.pingjia_xing_sel);
			pingjiaLv3.setImageResource(R.drawable.pingjia_xing_nosel);
			pingjiaLv4.setImageResource(R.drawable.pingjia_xing_nosel);
			pingjiaLv5.setImageResource(R.drawable.pingjia_xing_nosel);
			commentScore = 2;
			break;
		case R.id.pingjia_lv3:
			pingjiaLv1.setImageResource(R.drawable.pingjia_xing_sel);
			pingjiaLv2.setImageResource(R.drawable.pingjia_xing_sel);
			pingjiaLv3.setImageResource(R.drawable.pingjia_xing_sel);
			pingjiaLv4.setImageResource(R.drawable.pingjia_xing_nosel);
			pingjiaLv5.setImageResource(R.drawable.pingjia_xing_nosel);
			commentScore = 3;
			break;
		case R.id.pingjia_lv4:
			pingjiaLv1.setImageResource(R.drawable.pingjia_xing_sel);
			pingjiaLv2.setImageResource(R.drawable.pingjia_xing_sel);
			pingjiaLv3.setImageResource(R.drawable.pingjia_xing_sel);
			pingjiaLv4.setImageResource(R.drawable.pingjia_xing_sel);
			pingjiaLv5.setImageResource(R.drawable.pingjia_xing_nosel);
			commentScore = 4;
			break;
		case R.id.pingjia_lv5:
			pingjiaLv1.setImageResource(R.drawable.pingjia_xing_sel);
			pingjiaLv2.setImageResource(R.drawable.pingjia_xing_sel);
			pingjiaLv3.setImageResource(R.drawable.pingjia_xing_sel);
			pingjiaLv4.setImageResource(R.drawable.pingjia_xing_sel);
			pingjiaLv5.setImageResource(R.drawable.pingjia_xing_sel);
			commentScore = 5;
			break;
		case R.id.submit_btn:
			submit();
			break;
		case R.id.title_return_btn:
			// RESULT_ERROR tells the caller that nothing was submitted. A successful post returns RESULT_OK
			// instead.
			setResult(Config.REQUEST.RESULT_ERROR);
			finish();
			break;
		default:
			break;
		}
	}

	private void initUi() {
		returnBtn.setVisibility(View.VISIBLE);
		titleTxt.setText("报修评价");
	}

	private void submit() {

		// Only a zero-length comment is rejected. A comment made only of spaces passes the check.
		String content = contentEdit.getText().toString();

		if (TextUtils.isEmpty(content)) {
			UIHelper.showToast(this, "请填写评论");
			return;
		}

		// The keyboard is hidden before the progress dialog appears.
		UIHelper.hideSoftInputMethod(this, contentEdit.getApplicationWindowToken());

		RequestParams params = new RequestParams();
		params.put("RepairId", id);
		params.put("MemberId",
				ModelUtil.getStringValue(SPUtils.getUserInfo(this), "MemberId"));
		params.put("CommentContent", content);
		// The score goes out as a string, for example "4".
		params.put("CommentScore", commentScore + "");
		LogUtil.i("params", "url=https://api.community.example/Api/Repair/PostInsertRepairComment");
		UIHelper.showProgress(this, null, "提交中...");
		httpUtil.post("https://api.community.example/Api/Repair/PostInsertRepairComment", params,
				new HttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject model, String response) {
						// Only success is handled here: the toast shows the server's ResultMessage
						// before the result is set.
						UIHelper.showToast(BaoxiuPingjiaActivity.this,
								ModelUtil.getStringValue(model, "ResultMessage"));

						setResult(Config.REQUEST.RESULT_OK);
						finish();
					}

				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back goes through the return button, so it sets the same RESULT_ERROR result. Focus and camera
		// keys are swallowed and return true.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			returnBtn.performClick();
		else if (keyCode == KeyEvent.KEYCODE_FOCUS
				|| keyCode == KeyEvent.KEYCODE_CAMERA) {
			// consumed without any action
		} else {
			// Keys other than back, focus and camera fall through to the default handling, and its
			// return value is passed on.
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
