/*
 * Shows a paged list of articles for the type passed in the intent, fetches pages from the article
 * list endpoint, and opens ZixunDetailActivity with the id of the tapped article. onCreate reads
 * the extras, wires the list and fetches page 0; pull-to-refresh goes back to page 0, and reaching
 * the last item asks for the next page. Fetched items collect in datas, which the response handler
 * replaces or extends and passes to the adapter, while totalCount and pageIndex decide whether
 * another page is requested.
 */
package com.gardetix.shequ.taizhou.ui.zixun;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.app.Config;
import com.gardetix.shequ.taizhou.ui.adapter.ZixunAdapter;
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

public class ZixunActivity extends BaseActivity {
	
	@InjectView(R.id.title_return_btn) Button returnBtn;
	@InjectView(R.id.title_txt) TextView titleTxt;
	@InjectView(R.id.listview) PullToRefreshListView pullListview;
	private ListView listview;
	private ZixunAdapter adapter;
	private String title;
	/**
	 * Zero-based page number sent as PageIndex; it is raised before a next-page request and
	 * lowered again when that page brings nothing.
	 */
	private int pageIndex = 0;
	private int type;
	/**
	 * Item count read only from page-0 responses; compared with datas.length() to tell whether
	 * more pages remain.
	 */
	private int totalCount = 0;
	private JSONArray datas = new JSONArray();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zixun);
		ButterKnife.inject(this);
		title = getIntent().getStringExtra("title");
		type = getIntent().getIntExtra("type", -1);
		// -1 is the default when the intent has no type extra, so the screen closes without
		// loading anything.
		if(type == -1) {
			finish();
			UIHelper.showToast(ZixunActivity.this, "系统错误");
			return;
		}
		initUi();
		UIHelper.showProgress(ZixunActivity.this, null, "加载中...");
		getDatas();
	}

	@OnClick(R.id.title_return_btn)
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.title_return_btn:
			// The caller receives result code RESULT_ERROR whenever the list is left by the return button
			// or the back key.
			setResult(Config.REQUEST.RESULT_ERROR);
			finish();
			break;
		}
	}

	
	private void initUi() {
		returnBtn.setVisibility(View.VISIBLE);
		titleTxt.setText(title);
		listview = pullListview.getRefreshableView();
		adapter = new ZixunAdapter(ZixunActivity.this);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ListView positions count header rows, so they are shifted to index into datas;
				// with one header, tapping row 3 reads item 2, and a tap on the header falls below
				// zero and is ignored.
				position = position - listview.getHeaderViewsCount();
				if(position < 0 || position >= datas.length()) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(ZixunActivity.this, ZixunDetailActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("id", ModelUtil.getStringValue(ModelUtil.getModel(datas, position), "ArticleId"));
				startActivity(intent);
			}
			
		});
		pullListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// With totalCount 45 and 20 items loaded, pageIndex goes from 0 to 1 and the next
				// page is fetched; once 45 are loaded, no further request is made.
				if(totalCount > datas.length()) {
					pageIndex++;
					getDatas();
				}
			}
		});
		pullListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				pageIndex = 0;
				getDatas();
			}
		});
	}
	
	private void getDatas() {
		RequestParams param = new RequestParams();
		param.put("MainId", SPUtils.getXiaoquId(ZixunActivity.this));
		param.put("PageIndex", pageIndex);
		param.put("PageSize", Config.PAGE_SIZE);
		param.put("Title", "");
		param.put("Type", type);
		LogUtil.i("params", "url=https://api.shequ.example/Api/Article/PostArticleList");
		httpUtil.post("https://api.shequ.example/Api/Article/PostArticleList", param, new HttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject model, String errorMsg) {
				JSONArray array = ModelUtil.getArrayValue(model, "Items");
				
				// A page-0 response replaces the whole list and rereads totalCount, so a
				// pull-to-refresh drops any pages appended earlier.
				if(pageIndex == 0) {
					totalCount = ModelUtil.getIntValue(model, "TotalCount");
					datas = array;
					notifyDataSetChanged();
				} else {
					if(array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							datas.put(ModelUtil.getModel(array, i));
						}
						notifyDataSetChanged();
					} else {
						// An empty later page undoes the earlier increment, so the next scroll to
						// the end asks for the same page again.
						pageIndex --;
					}
				}
			}
			
			@Override
			public void startSuccess() {
				pullListview.onRefreshComplete();
			}
			
			@Override
			public void pageChange() {
				// Page 0 is never lowered, which keeps the index from going negative.
				if(pageIndex != 0) {
					pageIndex --;
				}
			}
		});
	}
	
	private void notifyDataSetChanged() {
		adapter.notifyDataSetChanged(datas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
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
