/*
 * Builds a home screen of a banner pager, a set of shortcut buttons and a list of articles, all
 * filled from one POST to the PostHome endpoint for the stored MainId. onCreateView binds the
 * views, reads the stored id and name into mainId and name, wires the banner and pull-to-refresh
 * in initUi and starts getDatas. The response replaces items and guanggao, and initData redraws
 * the screen from them. Button clicks open other screens with startActivityForResult.
 * onActivityResult re-reads the stored selection after a RESULT_OK on request 1000, or opens the
 * screen the user wanted once login returns RESULT_OK.
 */
package com.gardetix.shequ.taizhou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.app.Config;
import com.gardetix.shequ.taizhou.ui.adapter.GuanggaoPageFragmentAdapter;
import com.gardetix.shequ.taizhou.ui.base.BaseFragment;
import com.gardetix.shequ.taizhou.ui.base.HttpResponseHandler;
import com.gardetix.shequ.taizhou.ui.wode.BaoxiuAddActivity;
import com.gardetix.shequ.taizhou.ui.wuye.CityActivity;
import com.gardetix.shequ.taizhou.ui.wuye.FangkeActivity;
import com.gardetix.shequ.taizhou.ui.wuye.HujiaowuyeActivity;
import com.gardetix.shequ.taizhou.ui.wuye.WeiyuanhuiActivity;
import com.gardetix.shequ.taizhou.ui.wuye.XiaoxiActivity;
import com.gardetix.shequ.taizhou.ui.zixun.ZixunActivity;
import com.gardetix.shequ.taizhou.ui.zixun.ZixunDetailActivity;
import com.gardetix.shequ.taizhou.utils.DateUtil;
import com.gardetix.shequ.taizhou.utils.LogUtil;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.utils.ThreadImageLoader;
import com.gardetix.shequ.taizhou.utils.UIHelper;
import com.gardetix.shequ.taizhou.view.pageindicator.CirclePageIndicator;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshBase;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshScrollView;

import org.json.JSONArray;
import org.json.JSONObject;

public class WuyeFragment extends BaseFragment {

    @InjectView(R.id.title_dingwei_btn)
    Button dingweiBtn;

    @InjectView(R.id.indicator)
    CirclePageIndicator mIndicator;

    @InjectView(R.id.pager)
    ViewPager mPager;

    @InjectView(R.id.title_txt)
    TextView titleTxt;

    @InjectView(R.id.title_right_btn)
    Button titleRightBtn;

    @InjectView(R.id.home_scroll)
    PullToRefreshScrollView pullmainScroll;

    @InjectView(R.id.wuye_item_layout)
    LinearLayout itemLayout;

    /**
     * Article entries from the last ArticleList. It starts empty, so the list stays blank until a
     * response arrives, and row clicks look entries up here by index at click time.
     */
    private JSONArray items = new JSONArray();
    /**
     * Banner entries from the last PhotoList, handed to the adapter by initData.
     */
    private JSONArray guanggao = new JSONArray();
    private GuanggaoPageFragmentAdapter mAdapter;

    /**
     * Copies of the stored selection. mainId is what getDatas posts as MainId, and both are
     * re-read from SPUtils in onCreateView and after a RESULT_OK on request 1000.
     */
    private String name;
    private int mainId;

    /**
     * Kept from onCreateView because initData runs later, from the HTTP callback, and needs it to
     * inflate rows.
     */
    private LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_wuye, container, false);
        // Binding must come before initUi and the visibility change below, which use the injected
        // fields.
        ButterKnife.inject(this, v);
        ((MainActivity) getActivity()).tempIndex = 0;
        this.inflater = inflater;
        // mainId is read before getDatas so the first request posts the stored id.
        mainId = SPUtils.getXiaoquId(getActivity());
        name = SPUtils.getXiaoquName(getActivity());

        initUi();
        UIHelper.showProgress(getActivity(), null, "加载中...");
        // The content stays hidden until the first response; startSuccess makes it visible again.
        pullmainScroll.setVisibility(View.GONE);
        getDatas();
        return v;
    }

    /**
     * Every normal target is started with request code 1000, so onActivityResult can reload when
     * one returns RESULT_OK. The two login redirects use XIAOXI_REQUEST_LOGIN and
     * BAOXIU_REQUEST_LOGIN so the intended screen opens after a login that returns RESULT_OK.
     */
    @OnClick({R.id.title_dingwei_btn, R.id.title_txt,
            R.id.title_right_btn, R.id.home_wuye_btn,
            R.id.home_shiwu_btn, R.id.home_jiazheng_btn,
            R.id.home_weiyuanhui_btn, R.id.home_tonggao_btn,
            R.id.home_baoxiu_btn, R.id.home_hujiao_btn,
            R.id.home_fangke_btn, R.id.chakangengduo_btn})
    public void onclick(View view) {
        Intent intent;
        switch (view.getId()) {
            // The title text and the city button both open CityActivity and differ only in the
            // gotoXiaoqu extra: true here, false for the city button.
            case R.id.title_txt:
                intent = new Intent();
                intent.setClass(getActivity(), CityActivity.class);
                intent.putExtra("gotoXiaoqu", true);
                startActivityForResult(intent, 1000);
                break;
            case R.id.title_dingwei_btn:
                intent = new Intent();
                intent.setClass(getActivity(), CityActivity.class);
                intent.putExtra("gotoXiaoqu", false);
                startActivityForResult(intent, 1000);
                break;
            case R.id.title_right_btn:
                // When logged out this goes to login with XIAOXI_REQUEST_LOGIN; onActivityResult
                // then opens XiaoxiActivity on result RESULT_OK.
                if (SPUtils.getIsLogin(getActivity())) {
                    intent = new Intent();
                    intent.setClass(getActivity(), XiaoxiActivity.class);
                    startActivityForResult(intent, 1000);
                } else {
                    intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, Config.REQUEST.XIAOXI_REQUEST_LOGIN);
                }
                break;

            // The list buttons share ZixunActivity and differ only in title and type. The types
            // do not follow button order: weiyuanhui sends ZHENGCE_FAGUI_TYPE and tonggao sends
            // XIAOQU_GONGGAO_TYPE.
            case R.id.home_wuye_btn:
                intent = new Intent();
                intent.setClass(getActivity(), ZixunActivity.class);
                intent.putExtra("title", getString(R.string.wuyezhanshi));
                intent.putExtra("type", Config.ARTICLETYPE.WUYE_ZHANSHI_TYPE);
                startActivityForResult(intent, 1000);
                break;
            case R.id.home_shiwu_btn:
                intent = new Intent();
                intent.setClass(getActivity(), ZixunActivity.class);
                intent.putExtra("title", getString(R.string.shiwuzhaoling));
                intent.putExtra("type", Config.ARTICLETYPE.SHIWU_ZHAOLING_TYPE);
                startActivityForResult(intent, 1000);
                break;
            case R.id.home_jiazheng_btn:
                intent = new Intent();
                intent.setClass(getActivity(), ZixunActivity.class);
                intent.putExtra("title", getString(R.string.wuyejiazheng));
                intent.putExtra("type", Config.ARTICLETYPE.WUYE_JIAZHENG_TYPE);
                startActivityForResult(intent, 1000);
                break;
            case R.id.home_weiyuanhui_btn:
                intent = new Intent();
                intent.setClass(getActivity(), ZixunActivity.class);
                intent.putExtra("title", getString(R.string.zhengcefagui));
                intent.putExtra("type", Config.ARTICLETYPE.ZHENGCE_FAGUI_TYPE);
                startActivityForResult(intent, 1000);
                break;
            case R.id.home_tonggao_btn:
                intent = new Intent();
                intent.setClass(getActivity(), ZixunActivity.class);
                intent.putExtra("title", getString(R.string.xiaoqutonggao));
                intent.putExtra("type", Config.ARTICLETYPE.XIAOQU_GONGGAO_TYPE);
                startActivityForResult(intent, 1000);
                break;
            case R.id.home_baoxiu_btn:
                // When logged out this goes to login with BAOXIU_REQUEST_LOGIN; onActivityResult
                // then opens BaoxiuAddActivity on result RESULT_OK.
                if (SPUtils.getIsLogin(getActivity())) {
                    intent = new Intent();
                    intent.setClass(getActivity(), BaoxiuAddActivity.class);
                    startActivityForResult(intent, 1000);
                } else {
                    intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, Config.REQUEST.BAOXIU_REQUEST_LOGIN);
                }
                break;
            // Hujiao and fangke open their screens without a login check, unlike the messages and
            // baoxiu buttons.
            case R.id.home_hujiao_btn:
                intent = new Intent();
                intent.setClass(getActivity(), HujiaowuyeActivity.class);
                startActivityForResult(intent, 1000);
                break;
            case R.id.home_fangke_btn:
                intent = new Intent();
                intent.setClass(getActivity(), FangkeActivity.class);
                startActivityForResult(intent, 1000);
                break;
            // Uses the same meiribikan title that initData gives each article detail, with
            // JINRI_BIKAN_TYPE as the list type.
            case R.id.chakangengduo_btn:
                intent = new Intent();
                intent.setClass(getActivity(), ZixunActivity.class);
                intent.putExtra("title", getString(R.string.meiribikan));
                intent.putExtra("type", Config.ARTICLETYPE.JINRI_BIKAN_TYPE);
                startActivityForResult(intent, 1000);
                break;

            // Every id bound to onclick has a case above, so this is reached only for a view
            // outside that set.
            default:
                break;
        }
    }

    /**
     * Needs the injected views and the name read in onCreateView. The adapter starts with no
     * banner data and gets guanggaoClick, which is a field initializer and so is already set here;
     * initData passes it the entries later.
     */
    private void initUi() {
        titleTxt.setText(name);
        dingweiBtn.setVisibility(View.VISIBLE);
        titleRightBtn.setVisibility(View.VISIBLE);
        titleRightBtn.setText("我的消息");
        mAdapter = new GuanggaoPageFragmentAdapter(getChildFragmentManager(), guanggaoClick);
        mPager.setAdapter(mAdapter);
        // The indicator follows the pager's current page.
        mIndicator.setViewPager(mPager);
        // Keep the parent scroll view from stealing horizontal swipes on the banner
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mPager.requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mPager.requestDisallowInterceptTouchEvent(true);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the pager itself, so swiping still pages;
                // this listener only decides whether the parent may intercept.
                return false;
            }
        });

        // A pull reruns getDatas with the current mainId; startSuccess ends the refresh with
        // onRefreshComplete.
        pullmainScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> view) {
                getDatas();
            }
        });
    }

    /**
     * Redraws everything from the current items and guanggao: the city name on the locate button,
     * the banner data in the adapter, then one inflated row per article. Runs on each successful
     * response.
     */
    private void initData() {
        String cityname = SPUtils.getCityName(getActivity());
        dingweiBtn.setText(cityname);
        mAdapter.notifyDataSetChanged(guanggao);
        // Clearing first keeps a refresh from stacking a second copy of the rows under the old
        // ones.
        itemLayout.removeAllViews();
        for (int i = 0; i < items.length(); i++) {
            final JSONObject model = ModelUtil.getModel(items, i);
            View view = inflater.inflate(R.layout.activity_zixun_item, null);
            ImageView img = (ImageView) view.findViewById(R.id.item_img);
            TextView titleTxt = (TextView) view.findViewById(R.id.item_title);
            TextView contentTxt = (TextView) view.findViewById(R.id.wuye_item_content);
            TextView timeTxt = (TextView) view.findViewById(R.id.wuye_item_laiyuan);
            // An empty PhotoUrl hides the image; otherwise ThreadImageLoader loads it in the
            // background into that row's ImageView.
            if (ModelUtil.getStringValue(model, "PhotoUrl").equals("")) {
                img.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.VISIBLE);
                new ThreadImageLoader(getActivity(), img, ModelUtil.getStringValue(model, "PhotoUrl")).execute();
            }
            titleTxt.setText(ModelUtil.getStringValue(model, "Title"));
            contentTxt.setText(ModelUtil.getStringValue(model, "Summary"));
            // Shows the source and the Created value passed through DateUtil.getDate6, after the
            // label text.
            timeTxt.setText("来源：" + ModelUtil.getStringValue(model, "Source") + "  " + DateUtil.getDate6(ModelUtil.getLongValue(model, "Created")));
            // The tag holds the row's position. For the third row it is 2, and a click then reads
            // ArticleId from items entry 2.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (Integer) view.getTag();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ZixunDetailActivity.class);
                    // Every article detail gets the meiribikan title, whatever the article's own
                    // title is.
                    intent.putExtra("title", getString(R.string.meiribikan));
                    intent.putExtra("id", ModelUtil.getStringValue(ModelUtil.getModel(items, index), "ArticleId"));
                    startActivity(intent);
                }
            });
            itemLayout.addView(view);
        }
    }

    /**
     * Posts the current mainId. startSuccess shows the content and ends any pull-to-refresh.
     * onSuccess replaces items and guanggao with the response's ArticleList and PhotoList and
     * redraws through initData.
     */
    private void getDatas() {
        RequestParams params = new RequestParams();
        params.put("MainId", mainId);
        LogUtil.i("params", "url=https://api.community.example/Api/Home/PostHome");
        httpUtil.post("https://api.community.example/Api/Home/PostHome", params, new HttpResponseHandler() {
            @Override
            public void startSuccess() {
                pullmainScroll.setVisibility(View.VISIBLE);
                pullmainScroll.onRefreshComplete();
            }

            @Override
            public void onSuccess(JSONObject model, String response) {
                // Both arrays are replaced whole, not merged, so the list and banner show only the
                // latest response.
                items = ModelUtil.getArrayValue(model, "ArticleList");
                guanggao = ModelUtil.getArrayValue(model, "PhotoList");
                initData();
            }
        });
    }

    /**
     * Routes by request code first, then acts only on RESULT_OK. Any other result, such as leaving
     * login without signing in, changes nothing. Each login follow-up starts its screen with 1000,
     * so a RESULT_OK from that screen is then handled by the 1000 case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent;
        switch (requestCode) {
            case 1000:
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        // RESULT_OK on a 1000 request re-reads the stored selection. mainId is
                        // updated before setRefreshing so any reload posts the new value.
                        mainId = SPUtils.getXiaoquId(getActivity());
                        name = SPUtils.getXiaoquName(getActivity());
                        // The title and locate button are updated at once from storage, before any
                        // new data arrives.
                        titleTxt.setText(name);
                        dingweiBtn.setText(SPUtils.getCityName(getActivity()));
                        pullmainScroll.setRefreshing();
                        break;

                    default:
                        break;
                }
                break;
            case Config.REQUEST.XIAOXI_REQUEST_LOGIN:
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        intent = new Intent();
                        intent.setClass(getActivity(), XiaoxiActivity.class);
                        startActivityForResult(intent, 1000);
                        break;

                    default:
                        break;
                }
                break;
            case Config.REQUEST.WEIYUANHUI_REQUEST_LOGIN:
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        intent = new Intent();
                        intent.setClass(getActivity(), WeiyuanhuiActivity.class);
                        startActivityForResult(intent, 1000);
                        break;

                    default:
                        break;
                }
                break;
            case Config.REQUEST.BAOXIU_REQUEST_LOGIN:
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        intent = new Intent();
                        intent.setClass(getActivity(), BaoxiuAddActivity.class);
                        startActivityForResult(intent, 1000);
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
        // super is called after the local handling for every request code, including the ones
        // handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passed to the banner adapter in initUi. It casts the clicked view's tag to the banner
     * entry's JSONObject, so the tag must be that object. RedirectType 1 opens ZixunDetailActivity
     * with RedirectContent as the article id, and 2 opens WebViewActivity with RedirectContent as
     * the url. Any other value does nothing, and Name is the title in both cases.
     */
    View.OnClickListener guanggaoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JSONObject tempModel = (JSONObject) v.getTag();
            if (ModelUtil.getIntValue(tempModel, "RedirectType") == 1) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ZixunDetailActivity.class);
                intent.putExtra("title", ModelUtil.getStringValue(tempModel, "Name"));
                intent.putExtra("id", ModelUtil.getStringValue(tempModel, "RedirectContent"));
                startActivity(intent);
            } else if (ModelUtil.getIntValue(tempModel, "RedirectType") == 2) {
                Intent guanggao = new Intent();
                guanggao.putExtra("url", ModelUtil.getStringValue(tempModel, "RedirectContent"));
                guanggao.putExtra("title", ModelUtil.getStringValue(tempModel, "Name"));
                guanggao.setClass(getActivity(), WebViewActivity.class);
                startActivity(guanggao);
            }
        }
    };
}
