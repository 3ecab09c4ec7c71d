/*
 * Shows a searchable, paged list of communities for the city passed in the Intent and records the
 * one the user picks. onCreate reads cityId, cityName and type, closes at once if cityId is null
 * or empty, then wires the views and loads page zero. getDatas posts the city, page and search
 * text, and its handler either replaces datas or appends to it, with totalCount deciding whether
 * reaching the last row asks for another page. A tap saves the chosen community locally, posts it
 * to the server, or both, depending on SPUtils state and type.
 */
package com.gardetix.shequ.taizhou.ui.wuye;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.app.Config;
import com.gardetix.shequ.taizhou.ui.MainActivity;
import com.gardetix.shequ.taizhou.ui.adapter.XiaoquAdapter;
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

public class XiaoquActivity extends BaseActivity {


    @InjectView(R.id.title_return_btn)
    Button returnBtn;
    @InjectView(R.id.title_find_edit)
    EditText findEdit;
    @InjectView(R.id.listview)
    PullToRefreshListView pullListview;

    /**
     * The inner ListView of pullListview; its header views shift click positions.
     */
    private ListView listview;
    private XiaoquAdapter adapter;

    /**
     * City id and name from the launching Intent; cityId scopes every list request, and both are
     * saved with the chosen community.
     */
    private String cityId, cityName;
    /**
     * Selection mode from the Intent, 0 if absent; 1, when SPUtils.isStartMain holds, makes a tap
     * bind the community to the logged-in member on the server.
     */
    private int type;
    /**
     * All rows loaded so far across pages; replaced on page zero and appended to for later pages.
     */
    private JSONArray datas = new JSONArray();
    /**
     * Zero-based page of the last request; incremented before a load-more request and stepped back
     * when that page yields nothing.
     */
    private int pageIndex = 0;
    /**
     * TotalCount from the last page-zero response; loading more stops once datas holds this many
     * rows.
     */
    private int totalCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoqu);

        ButterKnife.inject(this);

        cityId = getIntent().getStringExtra("cityId");
        cityName = getIntent().getStringExtra("cityName");
        type = getIntent().getIntExtra("type", 0);

        // Without a city id no list can be requested, so the screen closes and shows an error
        // toast instead of loading.
        if(cityId == null || cityId.equals("")) {
            finish();
            UIHelper.showToast(XiaoquActivity.this, "系统错误");
            return;
        }

        initUi();

        UIHelper.showProgress(XiaoquActivity.this, null, "加载中...");
        getDatas();
    }

    @OnClick(R.id.title_return_btn)
    public void onclick(View v) {
        // Only the return button reaches here; it reports RESULT_ERROR so the caller can tell
        // nothing was chosen.
        switch (v.getId()) {
            case R.id.title_return_btn:
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            default:
                break;
        }
    }

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        findEdit.setVisibility(View.VISIBLE);
        findEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the editor action; any other action is left to the
                // default handling.
                boolean isSend = false;
                // Submitting the search text reloads the list
                if (actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        ) {
                    // The keyboard is hidden before the list enters its refreshing state; getDatas
                    // sends whatever text the edit holds as NameOrLetter.
                    UIHelper.hideSoftInputMethod(XiaoquActivity.this, findEdit.getApplicationWindowToken());

                    pullListview.setRefreshing();
                    isSend = true;
                }

                return isSend;
            }
        });

        listview = pullListview.getRefreshableView();
        adapter = new XiaoquAdapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count header rows, so they are subtracted before indexing datas; with
                // one header, a tap at position 1 picks datas[0], and taps outside the range check
                // are ignored.
                position = position - listview.getHeaderViewsCount();
                if(position >= 0 && position < datas.length()) {
                    final JSONObject obj = ModelUtil.getModel(datas, position);
                    // When isStartMain is set, the screen just returns its result; otherwise it
                    // also starts MainActivity before finishing.
                    if(SPUtils.isStartMain(XiaoquActivity.this)) {
                        // type 1 posts MemberId and the community's MainId to PostInsert and
                        // closes with RESULT_OK only on success, without saving the community
                        // locally.
                        if(type == 1) {
                            UIHelper.showProgress(XiaoquActivity.this, null, "提交中...");

                            RequestParams params = new RequestParams();
                            params.put("MemberId", ModelUtil.getStringValue(SPUtils.getUserInfo(XiaoquActivity.this), "MemberId"));
                            params.put("MainId", ModelUtil.getStringValue(obj, "MainId"));
                            LogUtil.i("params", "url=https://api.community.example/Api/MemberCommunity/PostInsert");
                            httpUtil.post("https://api.community.example/Api/MemberCommunity/PostInsert", params, new HttpResponseHandler() {
											@Override
											public void onSuccess(JSONObject model, String response) {
												UIHelper.showToast(XiaoquActivity.this,ModelUtil.getStringValue(model,"ResultMessage"));
												setResult(Config.REQUEST.RESULT_OK);
												XiaoquActivity.this.finish();
											}
                            });
                        } else {
                            // With no channel id stored, the choice is saved locally right away;
                            // otherwise MainId is first posted to PostNoMemberPushTag, and the
                            // same saving happens only in its onSuccess.
                            if(TextUtils.isEmpty(SPUtils.getChannelid(XiaoquActivity.this))) {
                                SPUtils.setCity(XiaoquActivity.this, cityName, cityId);
                                SPUtils.setXiaoqu(XiaoquActivity.this, ModelUtil.getStringValue(obj, "Name"), ModelUtil.getIntValue(obj, "MainId"));
                                setResult(Config.REQUEST.RESULT_OK);
                                XiaoquActivity.this.finish();
                            } else {
                                UIHelper.showProgress(XiaoquActivity.this, null, "提交中...");

                                RequestParams params = new RequestParams();
                                params.put("MainId", ModelUtil.getStringValue(obj, "MainId"));
                                LogUtil.i("params", "url=https://api.community.example/Api/MemberCommunity/PostNoMemberPushTag");
                                httpUtil.post("https://api.community.example/Api/MemberCommunity/PostNoMemberPushTag", params, new HttpResponseHandler() {

											@Override
											public void onSuccess(JSONObject model, String response) {
												UIHelper.showToast(XiaoquActivity.this,ModelUtil.getStringValue(model,"ResultMessage"));
												SPUtils.setCity(XiaoquActivity.this, cityName, cityId);
											    SPUtils.setXiaoqu(XiaoquActivity.this, ModelUtil.getStringValue(obj, "Name"), ModelUtil.getIntValue(obj, "MainId"));
											    setResult(Config.REQUEST.RESULT_OK);
                                				XiaoquActivity.this.finish();
											}
                                   
                                });
                            }
                        }
                    } else {
                        // Same split as above, but each path also starts MainActivity before
                        // finishing with RESULT_OK.
                        if(TextUtils.isEmpty(SPUtils.getChannelid(XiaoquActivity.this))) {
                            SPUtils.setCity(XiaoquActivity.this, cityName, cityId);
                            SPUtils.setXiaoqu(XiaoquActivity.this, ModelUtil.getStringValue(obj, "Name"), ModelUtil.getIntValue(obj, "MainId"));
                            Intent intent = new Intent();
                            intent.setClass(XiaoquActivity.this, MainActivity.class);
                            XiaoquActivity.this.startActivity(intent);
                            setResult(Config.REQUEST.RESULT_OK);
                            XiaoquActivity.this.finish();
                        } else {
                            UIHelper.showProgress(XiaoquActivity.this, null, "提交中...");

                            RequestParams params = new RequestParams();
                            params.put("MainId", ModelUtil.getStringValue(obj, "MainId"));
                            LogUtil.i("params", "url=https://api.community.example/Api/MemberCommunity/PostNoMemberPushTag");
                            httpUtil.post("https://api.community.example/Api/MemberCommunity/PostNoMemberPushTag", params, new HttpResponseHandler() {

											@Override
											public void onSuccess(JSONObject model, String response) {
												UIHelper.showToast(XiaoquActivity.this,ModelUtil.getStringValue(model,"ResultMessage"));
												SPUtils.setCity(XiaoquActivity.this, cityName, cityId);
										        SPUtils.setXiaoqu(XiaoquActivity.this, ModelUtil.getStringValue(obj, "Name"), ModelUtil.getIntValue(obj, "MainId"));
										        Intent intent = new Intent();
										        intent.setClass(XiaoquActivity.this, MainActivity.class);
										        XiaoquActivity.this.startActivity(intent);
										        setResult(Config.REQUEST.RESULT_OK);
                                				XiaoquActivity.this.finish();
											}
                                        
                                });

                        }
                    }
                }
            }
        });

        // Pull-to-refresh restarts paging at zero, so the response replaces datas and refreshes
        // totalCount.
        pullListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 0;
                getDatas();
            }
        });
        pullListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Loads another page only while fewer rows are held than totalCount; e.g. with
                // TotalCount 25 and 20 rows held, page 1 is requested, and once 25 are held no
                // more requests go out.
                if (totalCount > datas.length()) {
                    pageIndex++;
                    getDatas();
                }
            }
        });
    }

    /**
     * Posts one page request for the current pageIndex, and the handler merges the result into
     * datas. Callers set pageIndex first: zero for a reload, plus one for more.
     */
    private void getDatas() {
        RequestParams params = new RequestParams();
        params.put("CityId", cityId);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", Config.PAGE_SIZE);
        // The search text goes with every page, so later pages stay filtered by what the edit
        // holds at that moment.
        params.put("NameOrLetter", findEdit.getText().toString());
        LogUtil.i("params", "url=https://api.community.example/Api/Main/PostCommunityList");
        httpUtil.post("https://api.community.example/Api/Main/PostCommunityList", params, new HttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject model, String response) {
				
				JSONArray array = ModelUtil.getArrayValue(model,"Items");
				// Page zero swaps in the new array as datas, discarding earlier rows.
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
		                // An empty later page undoes the increment from onLastItemVisible, so the
		                // same index is asked for again next time.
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
		            // Steps pageIndex back unless it is already zero, so it never goes negative
		            // and the next load asks for the same page again.
		            if(pageIndex != 0) {
		                pageIndex--;
		            }
			}
        	
        });
    }

    private void notifyDataSetChanged() {
        // The array is passed on each call because page zero assigns a new object to datas.
        adapter.notifyDataSetChanged(datas);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back goes through the return button, so it also sets RESULT_ERROR before
                // finishing.
                returnBtn.performClick();
                break;
            // Focus and camera keys are consumed with no action; every other key goes to the
            // default handling.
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
