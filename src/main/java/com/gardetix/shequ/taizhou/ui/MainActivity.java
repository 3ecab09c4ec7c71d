/*
 * Main screen with four fragment tabs, built from three parallel arrays: fragment classes, label
 * strings from resources, and icon drawables. Index i of each array describes tab i. On creation
 * it starts Baidu push with the api_key meta-data and posts the app version to the version
 * endpoint. It shows an update dialog unless the response's ResultCode is 2. The fourth tab is
 * gated by the saved login flag: without a login, LoginActivity opens for a result and the current
 * tab resets to tempIndex. A later RESULT_OK switches to that tab. The back and menu keys ask for
 * confirmation before exiting.
 */
package com.gardetix.shequ.taizhou.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.android.pushservice.PushManager;
import com.loopj.android.http.RequestParams;
import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.app.BaseApp;
import com.gardetix.shequ.taizhou.app.Config;
import com.gardetix.shequ.taizhou.receiver.Utils;
import com.gardetix.shequ.taizhou.ui.base.BaseFragmentActivity;
import com.gardetix.shequ.taizhou.ui.base.HttpResponseHandler;
import com.gardetix.shequ.taizhou.utils.ImeiUtil;
import com.gardetix.shequ.taizhou.utils.LogUtil;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.view.MyFragmentTabHost;

import org.json.JSONObject;

public class MainActivity extends BaseFragmentActivity {

	@InjectView(android.R.id.tabhost)
	MyFragmentTabHost mTabHost;

	protected BaseApp app;
	/**
	 * The loop in initUi runs over this array's length, so the label array from resources and the
	 * icon array need at least four entries or the lookup throws.
	 */
	private Class<?> fragmentArray[] = { WuyeFragment.class,
			BianminFragment.class, FenleiFragment.class, WodeFragment.class };

	private String mTextviewArray[] ;
	private int mImageViewArray[] = new int[] { R.drawable.tab_item1_btn,
			R.drawable.tab_item2_btn, R.drawable.tab_item3_btn,
			R.drawable.tab_item4_btn };

	/**
	 * Tab restored when the login gate refuses a switch. It starts at 0 and this class never
	 * changes it, so a refused switch lands on the first tab.
	 */
	public int tempIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.inject(this);
		// Must be loaded before initUi, because the labels serve both as tab tags and as indicator
		// text.
		mTextviewArray = getResources().getStringArray(R.array.tab_txt);
		initUi();
		mTabHost.setCurrentTab(0);
		app = (BaseApp) getApplication();
		app.addActivity(this);

		// 启动百度推送，API Key 取自 manifest 中的 meta-data
		PushManager.startWork(getApplicationContext(),
				0,
				Utils.getMetaValue(MainActivity.this, "api_key"));

		RequestParams params = new RequestParams();
		// The dot is escaped because replaceAll takes a regex; version name "1.2.3" is sent as
		// "123". An unescaped dot would match every character and send an empty string.
		params.put("Number", ImeiUtil.getVersionName(this).replaceAll("\\.", ""));
		LogUtil.i("params", "url=https://api.service.example/Api/VersionUpdate/PostVersion");
		httpUtil.post("https://api.service.example/Api/VersionUpdate/PostVersion", params, new HttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject model, String response) {
				String number = ModelUtil.getStringValue(model, "Code");
				int resultCode = ModelUtil.getIntValue(model, "ResultCode");
				// A ResultCode of 2 suppresses the dialog; any other value shows it with the code,
				// summary, force flag and download URL from the response.
				if(2 != resultCode){
					showUpdateDialog(number,
							ModelUtil.getStringValue(model, "Summary"),
							ModelUtil.getIntValue(model, "IsForce"),
							ModelUtil.getStringValue(model, "Url"));
				}
			}
		});
		
	}

	@SuppressLint("NewApi")
	private void showUpdateDialog(String version, String detail, int isForce,
			final String url) {

		AlertDialog.Builder builder;
		// The themed Builder constructor needs API 11, so older devices fall back to the default
		// dialog theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(MainActivity.this,
					R.style.AppTheme_Dialog);
			builder.setTitle("更新");
		} else {
			builder = new AlertDialog.Builder(MainActivity.this);
			builder.setTitle("更新");
		}

		String message = "";
		// An empty summary falls back to a generic message with the version code appended, e.g.
		// code "123" ends the message in "123".
		if(TextUtils.isEmpty(detail)){
			message = "检查到新版"+version;
		}else{
			message = detail;
		}
		builder.setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Confirming opens the update URL in whatever handles ACTION_VIEW and
						// closes this activity.
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
						finish();
					}
				}).setCancelable(false);
		// With isForce equal to 1 only the confirm button exists, and the dialog is not
		// cancelable, so the only way out is the update link. Any other value adds a cancel button
		// whose null listener just dismisses the dialog.
		if (isForce != 1) {
			builder.setNegativeButton("取消", null);
		} 
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown, which leaves the menu key free for the
		// exit dialog.
		return false;
	}

	private void initUi() {
		// setup must run before any addTab; R.id.realtabcontent is the container the tab fragments
		// are placed in.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		int count = fragmentArray.length;
		for (int i = 0; i < count; i++) {
			// 为每一个Tab按钮设置图标、文字和内容
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i])
					.setIndicator(getTabItemView(i));
			// 将Tab按钮添加进Tab选项卡中
			mTabHost.addTab(tabSpec, fragmentArray[i], null);
		}
		// Returns true except when the fourth tab is chosen while the login flag is false. In that
		// case it starts LoginActivity, moves back to tempIndex and returns false.
		mTabHost.setOnTabStartChangeListener(new MyFragmentTabHost.OnTabStartChangeListener() {

			@Override
			public boolean onChange(String tabId) {
				boolean isLoaded = true;
				// The gated tab is identified by its label, so reordering the tab_txt resource
				// moves the gate to a different tab.
				if (tabId.equals(mTextviewArray[3])) {
					boolean isLogin = SPUtils.getIsLogin(MainActivity.this);
					if (!isLogin) {
						Intent login = new Intent();
						login.setClass(MainActivity.this, LoginActivity.class);
						startActivityForResult(login, Config.REQUEST.WODE_REQUEST_LOGIN);
						isLoaded = false;
						mTabHost.setCurrentTab(tempIndex);
					} 
				}
				return isLoaded;
			}
		});
	}

	private View getTabItemView(int index) {
		// Inflated with no parent, so the layout's root parameters are not applied until the tab
		// host attaches the view.
		View view = getLayoutInflater().inflate(R.layout.activity_main_bottom,
				null);

		ImageView imageView = (ImageView) view
				.findViewById(R.id.index_bottom_title_icon);
		imageView.setImageResource(mImageViewArray[index]);

		TextView textView = (TextView) view
				.findViewById(R.id.index_bottom_title_txt);
		textView.setText(mTextviewArray[index]);

		return view;
	}

	public void gotoHome() {
		mTabHost.setCurrentTab(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean bool = true;
		switch (keyCode) {
		// Both keys open the exit confirmation and return true, so the default back behaviour
		// never finishes the activity directly.
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_MENU:
			// 返回键和菜单键弹出退出确认框
			showDialog();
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
		case Config.REQUEST.WODE_REQUEST_LOGIN:
			switch (resultCode) {
			case Config.REQUEST.RESULT_OK:
				// 登录成功后切换到第四个标签
				mTabHost.post(new Runnable() {
					@Override
					public void run() {
						mTabHost.setCurrentTab(3);
					}
				});
				break;
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("NewApi")
	private void showDialog() {
		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(MainActivity.this,
					R.style.AppTheme_Dialog);
		} else {
			builder = new AlertDialog.Builder(MainActivity.this);
		}
		builder.setTitle("退出");
		builder.setMessage("您是否退出程序?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Only this activity is finished.
						finish();
					}
				}).setNegativeButton("取消", null).setCancelable(false);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

}
