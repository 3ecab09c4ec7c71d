/*
 * Repair list screen that fetches the member's repair records page by page for the id from
 * SPUtils.getXiaoquId and shows them in a pull-to-refresh list. pageIndex, totalCount and datas
 * are shared by the request callbacks and the list listeners. A pull resets the list to page 0.
 * Reaching the last row asks for the next page while fewer rows are held than the server's total.
 * With the "openAdd" extra it opens BaoxiuAddActivity for a result at once, and a RESULT_OK from
 * that screen triggers a reload.
 */
package com.gardetix.shequ.taizhou.ui.wode;

import android.content.Intent;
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
import com.gardetix.shequ.taizhou.ui.adapter.BaoxiuAdapter;
import com.gardetix.shequ.taizhou.ui.base.BaseActivity;
import com.gardetix.shequ.taizhou.ui.base.HttpResponseHandler;
import com.gardetix.shequ.taizhou.utils.LogUtil;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.utils.UIHelper;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshBase;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报修列表页面
 *
 */
public class BaoxiuActivity extends BaseActivity {
	
	@InjectView(R.id.title_return_btn)Button returnBtn;
	@InjectView(R.id.title_txt)TextView titleTxt;
	@InjectView(R.id.listview)PullToRefreshListView pullListview;
	private ListView listview;
	private BaoxiuAdapter adapter;
	
	/**
	 * Holds every loaded row. Page 0 replaces it, later pages append to it, and row clicks read
	 * from it by index.
	 */
	private JSONArray datas = new JSONArray();
	/**
	 * Zero-based page to request; it is rolled back when a later page comes back empty.
	 */
	private int pageIndex = 0;
	/**
	 * The server's TotalCount from the last page-0 reply; it is compared with datas.length() to
	 * decide whether more pages exist.
	 */
	private int totalCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoxiu);
		ButterKnife.inject(this);
		initUi();
		// The list is fetched in both branches; only the non-openAdd branch shows the progress
		// dialog.
		if (getIntent().getBooleanExtra("openAdd", false)) {
			//报修
			Intent intent = new Intent();
			intent.setClass(this, BaoxiuAddActivity.class);
			startActivityForResult(intent, Config.REQUEST.BAOXIU_REQUEST_CODE);
		} else {
			UIHelper.showProgress(this, null, "加载中...");
		}
		getDatas();
	}
	
	@OnClick({R.id.title_return_btn })
	public void onclick(View v){
		switch (v.getId()) {
		case R.id.title_return_btn:
			setResult(Config.REQUEST.RESULT_ERROR);
			this.finish();
			break;
		}
	}
	
	private void initUi(){
		returnBtn.setVisibility(View.VISIBLE);
		titleTxt.setText("故障报修");
		
		listview = pullListview.getRefreshableView();
		adapter = new BaoxiuAdapter(this, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The clicked view's tag must be an Integer row index or the cast fails. The first
				// listener opens BaoxiuPingjiaActivity and the second BaoxiuDetailActivity, each
				// with the RepairId read from datas at that index.
				int index = (Integer) v.getTag();
				Intent intent = new Intent();
				intent.setClass(BaoxiuActivity.this, BaoxiuPingjiaActivity.class);
				intent.putExtra("RepairId", ModelUtil.getStringValue(ModelUtil.getModel(datas, index), "RepairId"));
				startActivity(intent);
			}
		}, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int index = (Integer) v.getTag();
				Intent intent = new Intent();
				intent.setClass(BaoxiuActivity.this, BaoxiuDetailActivity.class);
				intent.putExtra("title", "便民服务");
				intent.putExtra("RepairId", ModelUtil.getStringValue(ModelUtil.getModel(datas, index), "RepairId"));
				startActivity(intent);
			}
		});
		listview.setAdapter(adapter);
		
		pullListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				// For example, with TotalCount 25 and 20 rows held, pageIndex goes to 1 and the
				// next page is requested; once 25 rows are held, further scrolls request nothing.
				if (totalCount>datas.length()) {
					pageIndex++;
					getDatas();
				}
			}
		});
		pullListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull reloads from page 0, which also refreshes totalCount and replaces datas.
				pageIndex = 0;
				getDatas();
			}
		});
	}
	
	private void getDatas(){
		RequestParams params = new RequestParams();
		params.put("MemberId", ModelUtil.getStringValue(SPUtils.getUserInfo(this), "MemberId"));
		params.put("MainId", SPUtils.getXiaoquId(this));
		params.put("PageIndex", pageIndex);
		params.put("PageSize", Config.PAGE_SIZE);
		LogUtil.i("params", "url=https://api.community.example/Api/Repair/PostRepairList");
		httpUtil.post("https://api.community.example/Api/Repair/PostRepairList", params, new HttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject model, String response) {
				JSONArray array = ModelUtil.getArrayValue(model, "Items");
				// Page 0 replaces datas outright, so a refresh leaves no old rows behind.
				if (pageIndex==0) {
					totalCount = ModelUtil.getIntValue(model, "TotalCount");
					datas = array;
					notifyDataSetChanged();
				} else {
					if (array.length()>0) {
						for (int i = 0; i < array.length(); i++) {
							datas.put(ModelUtil.getModel(array, i));
						}
						notifyDataSetChanged();
					} else {
						// An empty later page undoes the increment, so the next scroll to the end
						// asks for the same page again.
						pageIndex--;
					}
				}
			}

			@Override
			public void startSuccess() {
				// Ends the pull-to-refresh indicator.
				pullListview.onRefreshComplete();
			}

			@Override
			public void pageChange() {
				// Steps back one page unless already on page 0, so the next load-more request uses
				// the same index again.
				if (pageIndex!=0) {
					pageIndex--;
				}
			}
		});
		
		// Pushes the current datas to the adapter without waiting for onSuccess, which pushes
		// again whenever it changes datas.
		notifyDataSetChanged();
	}
	
	private void notifyDataSetChanged(){
		// Passes the array itself, so the adapter sees whichever array datas refers to at that
		// moment, including one swapped in by a page-0 reply.
		adapter.notifyDataSetChanged(datas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the return button's click, so it reports RESULT_ERROR and finishes
		// like the title button; returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnBtn.performClick();
		} else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
			// 焦点键和相机键不做处理
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case Config.REQUEST.BAOXIU_REQUEST_CODE:
				switch (resultCode) {
					case Config.REQUEST.RESULT_OK:
						//新增报修返回，刷新数据
						pullListview.setRefreshing();
						getDatas();
						break;
	
					default:
						break;
				}
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
}
