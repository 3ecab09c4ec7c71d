/*
 * Shows one article whose id arrives as an intent extra: onCreate checks the id, sets the header
 * title and posts the id to the article endpoint. The response is kept in model and written into
 * the title, the source-and-date line and a WebView body. The scroll view stays hidden until the
 * handler's startSuccess makes it visible.
 */
package com.gardetix.shequ.taizhou.ui.zixun;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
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
import com.gardetix.shequ.taizhou.utils.UIHelper;

import org.json.JSONObject;

public class ZixunDetailActivity extends BaseActivity {
	
	@InjectView(R.id.title_return_btn) Button returnBtn;
	@InjectView(R.id.title_txt) TextView titleTxt;
	@InjectView(R.id.zixun_title_txt) TextView zixunTitleTxt;
	@InjectView(R.id.zixun_laiyuan_txt) TextView laiyuanTxt;
	@InjectView(R.id.zixun_content_txt) WebView contentTxt;
	@InjectView(R.id.main_scroll) ScrollView mainScroll;
	private String title;
	private String id;
	private JSONObject model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zixun_detail);
		ButterKnife.inject(this);
		id = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("title");
		// A missing or empty id closes the screen before any request is made.
		if(id == null || id.equals("")) {
			UIHelper.showToast(ZixunDetailActivity.this, "系统错误");
			finish();
			return;
		}
		initUi();
		UIHelper.showProgress(ZixunDetailActivity.this, null, "加载中...");
		getDatas();
	}
	

	@OnClick(R.id.title_return_btn)
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.title_return_btn:
			finish();
			break;
		}
	}
	
	private void initUi() {
		returnBtn.setVisibility(View.VISIBLE);
		titleTxt.setText(title);
	}
	
	private void initData() {
		// Does nothing until an article has been received, so the views keep what the layout gave
		// them.
		if(model != null) {
			zixunTitleTxt.setText(ModelUtil.getStringValue(model, "Title"));
			laiyuanTxt.setText("来源："+ModelUtil.getStringValue(model, "Source")+"  "+DateUtil.getDate6(ModelUtil.getLongValue(model, "Created")));
			// The body is Config.HTML_HEADER followed by the Detail field, loaded as UTF-8 HTML
			// with about:blank as the base URL and no history URL.
			contentTxt.loadDataWithBaseURL("about:blank",Config.HTML_HEADER+ModelUtil.getStringValue(model, "Detail"), "text/html", "utf-8",null);
		}
	}
	
	private void getDatas() {
		// Hidden first so no empty content shows while the request is pending; in this class only
		// startSuccess makes it visible again.
		mainScroll.setVisibility(View.GONE);
		RequestParams param = new RequestParams();
		param.put("articleId", id);
		LogUtil.i("params", "url=https://api.shequ.example/Api/Article/PostArticle");
		httpUtil.post("https://api.shequ.example/Api/Article/PostArticle", param, new HttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject model, String errorMsg) {
				// The response is stored on the activity before initData runs, because initData
				// reads model from the field rather than taking it as a parameter.
				ZixunDetailActivity.this.model = model;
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
		boolean flag = true;
		// Back goes through the return button so it closes the screen the same way, while the
		// focus and camera keys are consumed by returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnBtn.performClick();
		} else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
			// 对焦键和拍照键直接消费
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
