/*
 * Shows the logged-in member's push messages as a paged pull-to-refresh list. onCreate binds the
 * views, sets the title and requests page zero behind a progress dialog. getDatas posts MemberId,
 * pageIndex and page size, and its handler replaces datas on page zero or appends later pages.
 * totalCount, taken from each page-zero response, decides whether reaching the last row requests
 * another page, and a refresh restarts at page zero.
 */
package com.gardetix.shequ.taizhou.ui.wuye;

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
import com.gardetix.shequ.taizhou.ui.adapter.XiaoxiAdapter;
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

public class XiaoxiActivity extends BaseActivity {


    @InjectView(R.id.title_return_btn)
    Button returnBtn;
    @InjectView(R.id.title_txt)
    TextView titleTxt;
    @InjectView(R.id.listview)
    PullToRefreshListView pullListview;

    private ListView listview;
    private XiaoxiAdapter adapter;

    /**
     * Rows loaded so far; replaced by a page-zero response and appended to afterwards.
     */
    private JSONArray datas = new JSONArray();
    /**
     * Zero-based page index of the last request.
     */
    private int pageIndex = 0;
    /**
     * TotalCount from the last page-zero response; it bounds load-more.
     */
    private int totalCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoxi);

        ButterKnife.inject(this);

        initUi();

        UIHelper.showProgress(XiaoxiActivity.this, null, "加载中...");
        getDatas();
    }

    @OnClick(R.id.title_return_btn)
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_return_btn:
                // The return button ends the screen with RESULT_ERROR.
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            default:
                break;
        }
    }

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("我的消息");

        listview = pullListview.getRefreshableView();
        adapter = new XiaoxiAdapter(this);
        listview.setAdapter(adapter);

        pullListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // For example, TotalCount 12 with 10 rows held requests page 1; at 12 rows nothing
                // more is requested.
                if (totalCount > datas.length()) {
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
        RequestParams params = new RequestParams();
        // MemberId comes from the stored user info, so the list is per member.
        params.put("MemberId", ModelUtil.getStringValue(SPUtils.getUserInfo(this), "MemberId"));
        params.put("PageIndex", pageIndex);
        params.put("PageSize", Config.PAGE_SIZE);
        
        LogUtil.i("params", "url=https://api.community.example/Api/PushMessage/PostPushMessageList");
        httpUtil.post("https://api.community.example/Api/PushMessage/PostPushMessageList", params, new HttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject model, String response) {
				  JSONArray array = ModelUtil.getArrayValue(model, "Items");
			        // Page zero replaces datas and resets totalCount, so a refresh drops all
			        // earlier rows.
			        if(pageIndex == 0) {
			            totalCount = ModelUtil.getIntValue(model, "TotalCount");
			            datas = array;
			            notifyDataSetChanged();
			        }else {
			            if(array.length() > 0) {
			                for(int i = 0; i < array.length(); i++) {
			                    datas.put(ModelUtil.getModel(array, i));
			                }
			                notifyDataSetChanged();
			            } else {
			                // An empty later page takes back the increment, so the next scroll to
			                // the end retries the same index.
			                pageIndex--;
			            }
			        }
			}
			@Override
			public void startSuccess() {
				pullListview.onRefreshComplete();
			}
			@Override
			public void pageChange() {
				// Steps back a page unless at zero, keeping pageIndex non-negative.
				if (pageIndex != 0) {
                                    pageIndex--;
                                 }
			}
        	
        });



    }

    private void notifyDataSetChanged() {
        // datas is passed on each call because page zero assigns a new array to it.
        adapter.notifyDataSetChanged(datas);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is routed through the return button, giving the same RESULT_ERROR finish;
                // focus and camera keys are swallowed.
                returnBtn.performClick();
                break;
            case KeyEvent.KEYCODE_FOCUS:

                break;
            case KeyEvent.KEYCODE_CAMERA:

                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
