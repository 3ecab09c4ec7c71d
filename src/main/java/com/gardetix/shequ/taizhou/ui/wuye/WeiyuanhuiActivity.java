/*
 * Lists committee entries for the resident's community page by page and opens
 * WeiyuanhuiDetailActivity for a tapped entry. getDatas posts the community id with pageIndex and
 * Config.PAGE_SIZE. A page-zero reply replaces datas and resets totalCount, and later pages are
 * appended. Reaching the last item requests the next page while fewer than totalCount items are
 * held, and pull-to-refresh starts over at page zero. After each change, datas is handed to the
 * adapter through notifyDataSetChanged.
 */
package com.gardetix.shequ.taizhou.ui.wuye;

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
import com.gardetix.shequ.taizhou.ui.adapter.WeiyuanhuiAdapter;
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

public class WeiyuanhuiActivity extends BaseActivity {
    @InjectView(R.id.title_return_btn)
    Button returnBtn;
    @InjectView(R.id.title_txt)
    TextView  titleTxt;

    @InjectView(R.id.listview)
    PullToRefreshListView pullListview;
    private WeiyuanhuiAdapter adapter;
    private ListView         listview;
    /**
     * Loaded entries in list order; replaced on page zero and appended to for later pages.
     */
    private JSONArray        datas      = new JSONArray();
    /**
     * Zero-based index of the most recently requested page. It is raised before a request and
     * lowered back when a later page brings nothing.
     */
    private int              pageIndex  = 0;
    /**
     * Server total, taken from the page-zero reply only; it is compared with datas.length() to
     * decide whether more pages exist.
     */
    private int              totalCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_weiyuanhui);

        ButterKnife.inject(this);

        initUi();

        UIHelper.showProgress(this, null, "加载中...");
        getDatas();
    }

    @OnClick({ R.id.title_return_btn })
    public void onclick(View v) {
        switch (v.getId()) {
        case R.id.title_return_btn:
            setResult(Config.REQUEST.RESULT_ERROR);
            finish();
            break;
        }
    }

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("委员会");

        listview = pullListview.getRefreshableView();
        adapter = new WeiyuanhuiAdapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are offset by any list headers, e.g. with one header the tapped position 1
                // is datas index 0. The range check drops taps on headers or footers.
                position = position - listview.getHeaderViewsCount();
                if (position >= 0 && position < datas.length()) {
                    Intent it = new Intent();
                    it.setClass(WeiyuanhuiActivity.this, WeiyuanhuiDetailActivity.class);
                    it.putExtra("title", "委员会");
                    it.putExtra("id", ModelUtil.getStringValue(ModelUtil.getModel(datas, position), "CommitteeId"));
                    startActivity(it);
                }
            }
        });
        pullListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // E.g. with TotalCount 25 and 20 items held, 25 > 20, so the next page is
                // requested. Once 25 are held, the check fails and scrolling stops loading.
                if (totalCount > datas.length()) {
                    pageIndex++;
                    getDatas();
                }
            }
        });
        pullListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh resets to page zero, whose reply replaces datas rather than appending to
                // it.
                pageIndex = 0;
                getDatas();
            }
        });
    }

    private void getDatas() {
        RequestParams params = new RequestParams();
        params.put("MainId", SPUtils.getXiaoquId(this));
        params.put("PageIndex", pageIndex);
        params.put("PageSize", Config.PAGE_SIZE);
        params.put("Name", "");
        String url = "https://api.community.example/Api/Committee/PostCommitteeList";
        LogUtil.i("params", "url=" + url);
        httpUtil.post(url, params, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject model, String response) {
                JSONArray array = ModelUtil.getArrayValue(model, "Items");
                // totalCount is refreshed only here, so a total that changes between pages is not
                // seen until the next refresh.
                if (pageIndex == 0) {
                    totalCount = ModelUtil.getIntValue(model, "TotalCount");
                    datas = array;
                    notifyDataSetChanged();
                } else {
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            datas.put(ModelUtil.getModel(array, i));
                        }
                        notifyDataSetChanged();
                    } else {
                        // An empty later page is undone, so the next last-item event asks for the
                        // same page again.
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
                // Rolls back the increment when the handler reports this case. Page zero is left
                // as it is, so the index stays non-negative.
                if (pageIndex != 0) pageIndex--;
            }
        });
    }

    private void notifyDataSetChanged() {
        adapter.notifyDataSetChanged(datas);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back is routed through the return button, so it sets the same result before finishing.
        if (KeyEvent.KEYCODE_BACK == keyCode) {// 拦截返回按键
            returnBtn.performClick();
        } else if (KeyEvent.KEYCODE_FOCUS == keyCode || KeyEvent.KEYCODE_CAMERA == keyCode) {// 拦截对焦键和拍照键
            return true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
