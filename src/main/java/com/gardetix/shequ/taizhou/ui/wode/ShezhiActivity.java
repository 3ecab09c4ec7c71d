/*
 * Runs a settings-style screen: it shows the installed version name, routes taps from eight views
 * through one onclick switch, and opens web pages, a feedback screen or the dialer, or starts a
 * version check. The version check posts the dot-stripped version name and, depending on
 * ResultCode, shows either a no-update dialog or an update dialog that can be forced. Leaving the
 * screen sets a result code the caller can read: RESULT_ERROR for back, RESULT_EXIT after
 * accepting an update, RESULT_OK after confirming logout. The fields must be bound by
 * ButterKnife.inject before initUi or initData run.
 */
package com.gardetix.shequ.taizhou.ui.wode;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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
import com.gardetix.shequ.taizhou.utils.ImeiUtil;
import com.gardetix.shequ.taizhou.utils.LogUtil;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.utils.UIHelper;

import org.json.JSONObject;

/**
* 设置
*/
public class ShezhiActivity extends BaseActivity{
	
	@InjectView(R.id.title_return_btn)Button returnBtn;
	@InjectView(R.id.title_txt)TextView titleTxt;
	@InjectView(R.id.shezhi_version_txt)TextView versionTxt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shezhi);
		// Injection must follow setContentView because it finds views in the inflated layout, and
		// must precede initUi and initData, which use the bound fields.
		ButterKnife.inject(this);
		
		initUi();
		initData();
	}
	
	@OnClick({R.id.title_return_btn,R.id.shezhi_guanyuwomen_layout,R.id.shezhi_jifenguize_layout,
			R.id.shezhi_yijianfankui_layout,R.id.shezhi_shenqinghezuo_layout,
			R.id.shezhi_kefudianhua_layout,R.id.shezhi_ruanjianbanben_layout,R.id.login_exit_btn})
	public void onclick(View v){
		switch (v.getId()) {
		case R.id.shezhi_guanyuwomen_layout:
			Intent guanyuwomen = new Intent();
			guanyuwomen.putExtra("url", "https://api.community.example/Front/Article.html?articleId=11758");
			guanyuwomen.putExtra("title", getString(R.string.guanyuwomen));
			guanyuwomen.setClass(ShezhiActivity.this, WebViewActivity.class);
			startActivity(guanyuwomen);
			break;
		case R.id.shezhi_jifenguize_layout:
			Intent jifen = new Intent();
			jifen.putExtra("url", "https://api.community.example/Front/Article.html?articleId=11759");
			jifen.putExtra("title", getString(R.string.jifenguize));
			jifen.setClass(ShezhiActivity.this, WebViewActivity.class);
			startActivity(jifen);
			break;
		case R.id.shezhi_yijianfankui_layout:
			Intent fankui = new Intent();
			fankui.setClass(ShezhiActivity.this, YijianfankuiActivity.class);
			startActivity(fankui);
			break;
		case R.id.shezhi_shenqinghezuo_layout:
			Intent hezuo = new Intent();
			hezuo.putExtra("url", "https://api.community.example/Front/Article.html?articleId=11760");
			hezuo.putExtra("title", getString(R.string.shenqinghezuo));
			hezuo.setClass(ShezhiActivity.this, WebViewActivity.class);
			startActivity(hezuo);
			break;
		case R.id.shezhi_kefudianhua_layout:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still has to
			// place the call.
			Uri uri = Uri.parse("tel:4000000000");
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
			break;
		case R.id.shezhi_ruanjianbanben_layout:
			UIHelper.showProgress(ShezhiActivity.this, null, "检查中...");
			RequestParams params = new RequestParams();
			// The dots are escaped because replaceAll takes a regex where an unescaped dot matches
			// any character; for a version name "1.2.3" the server receives "123".
			params.put("Number", ImeiUtil.getVersionName(this).replaceAll("\\.", ""));
			LogUtil.i("params", "url=https://api.community.example/Api/VersionUpdate/PostVersion");
			httpUtil.post("https://api.community.example/Api/VersionUpdate/PostVersion", params, new HttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject model, String response) {
					String number = ModelUtil.getStringValue(model, "Code");
					// ResultCode 2 means the no-update dialog; any other code shows the update
					// dialog built from the Code, Summary, IsForce and Url fields of the same
					// response.
					if(ModelUtil.getIntValue(model, "ResultCode") == 2){
						showGengxinNoDialog();
					}else{
						showUpdateDialog(number,ModelUtil.getStringValue(model, "Summary"),
								ModelUtil.getIntValue(model, "IsForce"),ModelUtil.getStringValue(model, "Url"));
					}
				}
			});
			break;
		case R.id.login_exit_btn:
			showTuichuDialog();
			break;
		case R.id.title_return_btn:
			// Back and the hardware back key both end here, so the caller sees RESULT_ERROR when
			// the user leaves without logging out or updating.
			setResult(Config.REQUEST.RESULT_ERROR);
			finish();
			break;
		}
	}
	
	private void initUi(){
		returnBtn.setVisibility(View.VISIBLE);
		titleTxt.setText("设置");
	}
	
	private void initData(){
		versionTxt.setText(getString(R.string.dangqianbanben)+ImeiUtil.getVersionName(ShezhiActivity.this));
	}
	
	/**
	 * The lint suppression covers the two-argument Builder constructor, which needs API 11; the
	 * runtime check below picks the one-argument form on older devices.
	 */
	@SuppressLint("NewApi")
	private void showUpdateDialog(String version,String detail,int isForce,final String url){
		AlertDialog.Builder builder;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			builder = new AlertDialog.Builder(ShezhiActivity.this,R.style.AppTheme_Dialog);
		}else{
			builder = new AlertDialog.Builder(ShezhiActivity.this);
		}
		
		// An empty Summary falls back to a message built from the version code, so the dialog
		// never shows a blank body.
		if(TextUtils.isEmpty(detail)){
			detail = "检查到新版"+version;
		}
		
		builder.setTitle("更新")
					.setMessage(detail)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Uri uri = Uri.parse(url);
							Intent it = new Intent(Intent.ACTION_VIEW,uri);
							startActivity(it);
							// RESULT_EXIT is set after the browser is launched so the caller can
							// act on the update being taken.
							setResult(Config.REQUEST.RESULT_EXIT);
							finish();
						}
					})
					.setCancelable(false);
		
		if(isForce != 1){
			builder.setNegativeButton("取消", null);
		}
		
		Dialog dialog = builder.create();
		dialog.show();
	}
	
	private void showGengxinNoDialog(){
		AlertDialog.Builder builder;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			builder = new AlertDialog.Builder(ShezhiActivity.this,R.style.AppTheme_Dialog);
		}else{
			builder = new AlertDialog.Builder(ShezhiActivity.this);
		}
		// The null listener on the only button just dismisses the dialog.
		Dialog dialog = builder.setTitle("更新")
											.setMessage("已经是最新版本哦~")
											.setNegativeButton("确定", null)
											.setCancelable(false)
											.create();
		dialog.show();
	}
	
	private void showTuichuDialog(){
		AlertDialog.Builder builder;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			builder = new AlertDialog.Builder(ShezhiActivity.this,R.style.AppTheme_Dialog);
		}else{
			builder = new AlertDialog.Builder(ShezhiActivity.this);
		}
		Dialog dialog = builder.setTitle(getString(R.string.tuichudenglu))
											.setMessage("您是否退出登录?")
											.setPositiveButton("确定", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog,
														int which) {
													// The login flag is cleared before finishing, and
													// RESULT_OK tells the caller that logout happened.
													SPUtils.setIsLogin(getApplicationContext(), false);
													setResult(Config.REQUEST.RESULT_OK);
													finish();
												}
											})
											.setNegativeButton("取消", null)
											.setCancelable(false)
											.create();
		dialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			returnBtn.performClick();
		}else if (keyCode == KeyEvent.KEYCODE_FOCUS) {
			
		}else if(keyCode == KeyEvent.KEYCODE_CAMERA){
			
		}else{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
