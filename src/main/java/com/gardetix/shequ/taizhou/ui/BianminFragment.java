/*
 * Shows a pull-to-refresh list of articles of type BIANMIN_FUWU_TYPE and opens a detail screen for
 * the tapped row. onCreateView binds the views, sets the host MainActivity's tempIndex to 1, then
 * initUi wires the listeners and starts the first load. getDatas posts the current pageIndex. Its
 * callback replaces datas on page 0 and appends to it on later pages. pageIndex, totalCount and
 * datas are shared by the scroll, refresh and response callbacks.
 */
package com.gardetix.shequ.taizhou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.app.Config;
import com.gardetix.shequ.taizhou.ui.adapter.ZixunAdapter;
import com.gardetix.shequ.taizhou.ui.base.BaseFragment;
import com.gardetix.shequ.taizhou.ui.base.HttpResponseHandler;
import com.gardetix.shequ.taizhou.ui.zixun.ZixunDetailActivity;
import com.gardetix.shequ.taizhou.utils.LogUtil;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.utils.UIHelper;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshBase;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class BianminFragment extends BaseFragment{
	@InjectView(R.id.title_txt)
	TextView titleTxt;	//标题
	@InjectView(R.id.listview)
	PullToRefreshListView pullListview;	//列表
	
	private ListView listview;
	private ZixunAdapter adapter;
	
	/**
	 * Starts empty, is replaced whole by each page-0 response and grown by later pages; the
	 * adapter only sees it through notifyDataSetChanged.
	 */
	private JSONArray datas = new JSONArray();
	private int pageIndex = 0;
	/**
	 * Taken from TotalCount in page-0 responses only; more pages are requested only while it
	 * exceeds datas.length().
	 */
	private int totalCount = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_bianmin, container, false); 
		ButterKnife.inject(this, view);
		
		((MainActivity)getActivity()).tempIndex = 1;
		initUi();
		return view;
	}
	
	@OnClick({})
	public void onclick(View v){
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	private void initUi(){
		titleTxt.setText("便民服务");
		
		listview = pullListview.getRefreshableView();
		adapter = new ZixunAdapter(getActivity());
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions count the list's header views, so they are subtracted to index datas;
				// a tap on a header gives a negative index and is ignored.
				int index = position - listview.getHeaderViewsCount();
				if(index < 0 || index >= datas.length()){
					return;
				}
				Intent intent = new Intent();
				intent.setClass(getActivity(), ZixunDetailActivity.class);
				intent.putExtra("title", "便民服务");
				intent.putExtra("id", ModelUtil.getStringValue(ModelUtil.getModel(datas, index), "ArticleId"));
				startActivity(intent);
			}
		});
		
		pullListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Example: TotalCount 45 with pages 0 and 1 loaded (40 rows) moves pageIndex to 2
				// and fetches the last 5; at 45 rows nothing more is requested.
				if(totalCount > datas.length()){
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
		
		// datas is a field of the fragment, so it can already hold rows when the view is rebuilt
		// on the same instance; those rows are shown at once and a refresh starts after 300 ms,
		// otherwise a progress dialog covers the first load.
		if(datas.length() > 0){
			notifyDataSetChanged();
			pullListview.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					pullListview.setRefreshing();
				}
			}, 300);
		}else{
			UIHelper.showProgress(getActivity(), null, "加载中...");
			getDatas();
		}
	}
	
	private void getDatas(){
		RequestParams params = new RequestParams();
		params.put("MainId", SPUtils.getXiaoquId(getActivity()));
		params.put("PageIndex", pageIndex);
		params.put("PageSize", Config.PAGE_SIZE);
		params.put("Title", "");
		params.put("Type", Config.ARTICLETYPE.BIANMIN_FUWU_TYPE);
		
		String url = Config.URL.POST_ARTICLELIST;
		
		LogUtil.i("params", "url="+ url);
		
		httpUtil.post(url, params, new HttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject json, String message) {
				JSONArray jsons = ModelUtil.getArrayValue(json, "Items");
				// A page-0 response resets the total and replaces the list, so a pull-to-refresh
				// drops rows loaded earlier.
				if(pageIndex == 0){
					totalCount = ModelUtil.getIntValue(json, "TotalCount");
					datas = jsons;
					notifyDataSetChanged();
				}else{
					// An empty later page steps pageIndex back, so the next scroll to the end asks
					// for the same page again.
					if(jsons.length() > 0){
						for(int i = 0; i < jsons.length(); i++){
							datas.put(ModelUtil.getModel(jsons, i));
						}
						notifyDataSetChanged();
					}else{
						// 没有更多数据，回退页码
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
				// Steps back a page that was advanced, so a later request asks for the same page
				// again; page 0 is left alone so the index never goes below 0.
				if(pageIndex != 0){
					pageIndex--;
				}
			}
		});
	}
	
	/**
	 * The current datas is passed on every call because a page-0 response swaps in a new array
	 * that the adapter would not otherwise see.
	 */
	private void notifyDataSetChanged(){
		adapter.notifyDataSetChanged(datas);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
