package com.gardetix.shequ.taizhou.ui.wode;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.app.Config;
import com.gardetix.shequ.taizhou.ui.adapter.WodeXiaoquAdapter;
import com.gardetix.shequ.taizhou.ui.base.BaseActivity;
import com.gardetix.shequ.taizhou.ui.base.HttpResponseHandler;
import com.gardetix.shequ.taizhou.ui.wuye.CityActivity;
import com.gardetix.shequ.taizhou.utils.LogUtil;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.utils.UIHelper;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshBase;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the member's communities two per row and lets the user add or delete one. getDatas posts
 * the stored MemberId, appends an isAdd marker to the returned array, pairs items into rows and
 * hands the rows to the adapter. The adapter is given a click listener that opens CityActivity for
 * a result and a long-click listener that asks to delete the tagged entry. A successful delete, or
 * RESULT_OK back from CityActivity, asks the list to refresh.
 */
public class WodeXiaoquActivity extends BaseActivity{
	
	@InjectView(R.id.title_return_btn)Button returnBtn;
	@InjectView(R.id.title_txt)TextView titleTxt;
	@InjectView(R.id.listview)PullToRefreshListView pullListview;
	
	private ListView listview;
	private WodeXiaoquAdapter adapter;
	/**
	 * Holds the paired rows sent to the adapter; getDatas replaces it with a fresh array on every
	 * load, so rows from earlier loads do not pile up.
	 */
	private JSONArray datas = new JSONArray();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain the title_return_btn, title_txt and listview ids that the
		// injector looks up.
		setContentView(R.layout.activity_baoxiu);
		ButterKnife.inject(this);
		
		initUi();
		UIHelper.showProgress(WodeXiaoquActivity.this, null, "加载中...");
		getDatas();
	}
	
	@OnClick({R.id.title_return_btn})
	public void onclick(View v){
		switch (v.getId()) {
		case R.id.title_return_btn:
			setResult(Config.REQUEST.RESULT_ERROR);
			finish();
			break;
		}
	}
	
	private void initUi(){
		returnBtn.setVisibility(View.VISIBLE);
		titleTxt.setText("我的小区");
		
		listview = pullListview.getRefreshableView();
		// The first listener starts CityActivity with gotoXiaoqu false and type 1 under
		// WODEXIAOQU_REQUEST_CITY; onActivityResult matches that request code.
		adapter = new WodeXiaoquAdapter(WodeXiaoquActivity.this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent city = new Intent();
				city.setClass(WodeXiaoquActivity.this, CityActivity.class);
				city.putExtra("gotoXiaoqu", false);
				city.putExtra("type", 1);
				startActivityForResult(city, Config.REQUEST.WODEXIAOQU_REQUEST_CITY);
			}
		}, new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The long-click listener expects the adapter to have stored the entry's
				// JSONObject as the view's tag; that object is what the delete request is built
				// from.
				JSONObject model = (JSONObject) v.getTag();
				showDelDialog(model);
				return false;
			}
		});
		
		// The header is added before setAdapter because older ListView versions reject
		// addHeaderView once an adapter is set.
		listview.addHeaderView(getHeadView());
		listview.setAdapter(adapter);
		
		pullListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getDatas();
			}
		});
	}
	
	private View getHeadView(){
		return getLayoutInflater().inflate(R.layout.activity_wodexiaoqu_header, null);
	}
	
	private void getDatas(){
		datas = new JSONArray();
		
		RequestParams params = new RequestParams();
		params.put("MemberId", ModelUtil.getStringValue(SPUtils.getUserInfo(WodeXiaoquActivity.this), "MemberId"));
		LogUtil.i("params", "url=https://api.community.example/Api/MemberCommunity/PostMemberCommunityList");
		
		httpUtil.postArray("https://api.community.example/Api/MemberCommunity/PostMemberCommunityList", params, new HttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject model, String response) {
			}
			@Override
			public void onSuccessArray(JSONArray array, String response) {
				try {
					JSONObject addObj = new JSONObject();
					addObj.put("isAdd", 1);
					// The isAdd marker is appended to the server array itself, so it always fills
					// the last cell after the real entries.
					array.put(addObj);
					
					// two items per row
					for (int i = 0; i + 1 < array.length(); i+=2) {
						JSONObject obj = new JSONObject();
						obj.put("model1", ModelUtil.getModel(array, i));
						obj.put("model2", ModelUtil.getModel(array, i+1));
						datas.put(obj);
					}
					
					if(array.length()%2!=0){//有剩下一项
						JSONObject obj = new JSONObject();
						obj.put("model1", ModelUtil.getModel(array, array.length()-1));
						datas.put(obj);
					}
					// If any put throws, the exception is printed and the adapter is not notified,
					// so the list keeps showing its previous rows.
					notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void startSuccess() {
				// The pull-to-refresh indicator is stopped here, inside startSuccess.
				pullListview.onRefreshComplete();
			}
		});
	}
	
	@SuppressLint("NewApi")
	private void showDelDialog(final JSONObject model){
		AlertDialog.Builder builder;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			builder = new AlertDialog.Builder(WodeXiaoquActivity.this,R.style.AppTheme_Dialog);
		}else{
			builder = new AlertDialog.Builder(WodeXiaoquActivity.this);
		}
		Dialog dialog = builder.setTitle("删除")
											.setMessage("您是否删除当前小区?")
											.setPositiveButton("确定", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog,
														int which) {
													// A null model means no tagged entry, so confirming
													// does nothing.
													if(model != null){
														UIHelper.showProgress(WodeXiaoquActivity.this, null, "删除中...");
														RequestParams params = new RequestParams();
														params.put("MemberCommunityId", ModelUtil.getStringValue(model, "MemberCommunityId"));
														LogUtil.i("params", "https://api.community.example/Api/MemberCommunity/PostDelete");
														httpUtil.post("https://api.community.example/Api/MemberCommunity/PostDelete", params, new HttpResponseHandler() {
															@Override
															public void onSuccess(JSONObject model,
																	String response) {
																// The model in this callback is the server response,
																// not the deleted entry; its ResultMessage is shown
																// before the list is asked to refresh.
																UIHelper.showToast(WodeXiaoquActivity.this, ModelUtil.getStringValue(model, "ResultMessage"));
																pullListview.setRefreshing();
															}
														});
													}
												}
											})
											.setNegativeButton("取消", null)
											.setCancelable(false)
											.create();
		dialog.show();
	}
	
	private void notifyDataSetChanged(){
		// The adapter receives the whole rebuilt array rather than individual changes.
		adapter.notifyDataSetChanged(datas);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Back goes through returnBtn.performClick, so it sets RESULT_ERROR and finishes like the
		// title button; focus and camera keys are swallowed.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			returnBtn.performClick();
		}else if (keyCode == KeyEvent.KEYCODE_FOCUS) {
			
		}else if(keyCode == KeyEvent.KEYCODE_CAMERA){
			
		}else{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case Config.REQUEST.WODEXIAOQU_REQUEST_CITY:
			switch (resultCode) {
			// Only RESULT_OK from the city screen triggers a refresh; every path, including other
			// request codes, still calls the superclass exactly once.
			case Config.REQUEST.RESULT_OK:
				pullListview.setRefreshing();
				super.onActivityResult(requestCode, resultCode, data);
				return;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
