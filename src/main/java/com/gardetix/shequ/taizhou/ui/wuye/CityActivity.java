/*
 * Shows cities grouped under their initial letter, drawn first from the cached server response and
 * then from a fresh request, and hands the chosen city to XiaoquActivity. notifyDataSetChanged
 * rebuilds grouplist and the letter-to-group map citykey, which the side bar reads to jump between
 * groups. The child click handler resolves the placeholder current-city entry against grouplist
 * before launching. When XiaoquActivity returns RESULT_OK, this screen passes it on and closes.
 * Back either returns through the return button or, when that button is hidden, asks before
 * leaving.
 */
package com.gardetix.shequ.taizhou.ui.wuye;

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
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.app.BaseApp;
import com.gardetix.shequ.taizhou.app.Config;
import com.gardetix.shequ.taizhou.ui.adapter.CityAdapter;
import com.gardetix.shequ.taizhou.ui.base.BaseActivity;
import com.gardetix.shequ.taizhou.ui.base.HttpResponseHandler;
import com.gardetix.shequ.taizhou.utils.LogUtil;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.utils.UIHelper;
import com.gardetix.shequ.taizhou.view.sidebar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * City picker. Cities are grouped by initial letter behind a fixed "current city" group, and
 * picking one opens XiaoquActivity with request code CITY_REQUEST_CODE.
 */
public class CityActivity extends BaseActivity {
    @InjectView(R.id.title_return_btn)
    Button returnBtn;
    @InjectView(R.id.title_txt)
    TextView titleTxt;
    @InjectView(R.id.city_list)
    ExpandableListView listview;
    @InjectView(R.id.city_list_sideBar)
    SideBar sidebar;

    /**
     * Groups shown by the adapter. Index 0 is the current-city group from addHeadGroup, followed
     * by one group per letter in sorted order, each holding Group and Body.
     */
    private JSONArray grouplist = new JSONArray();
    private CityAdapter adapter;
    /**
     * Maps a letter to its group index in grouplist. Indexes are offset by one for the head group,
     * so for letters B, S and T it holds B=1, S=2 and T=3.
     */
    private Map<String,Integer> citykey = new HashMap<>();
    /**
     * Read from the isShowReturn extra, default true. It decides whether the return button is
     * visible and what the back key does.
     */
    private boolean isShowReturn = true;
    /**
     * Read from the type extra, default 0, and only passed along to XiaoquActivity.
     */
    private int type;//小区跳转类型

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        ButterKnife.inject(this);

        isShowReturn = getIntent().getBooleanExtra("isShowReturn",true);
        type = getIntent().getIntExtra("type", 0);

        initUi();
        // With gotoXiaoqu set, XiaoquActivity opens at once with the stored city id and name. This
        // screen still loads its list underneath, so the list is ready if the user comes back.
        if(getIntent().getBooleanExtra("gotoXiaoqu",false)) {
            Intent intent = new Intent();
            intent.setClass(this, XiaoquActivity.class);
            intent.putExtra("cityId",SPUtils.getCityId(this));
            intent.putExtra("cityName",SPUtils.getCityName(this));
            intent.putExtra("type",type);
            startActivityForResult(intent, Config.REQUEST.CITY_REQUEST_CODE);
        }

        // A cached response is drawn straight away; with no cache a progress indicator shows
        // instead. Either way getDatas then refreshes from the server.
        String response = SPUtils.getCityList(this);
        if(!response.equals("")) {
            JSONObject model = ModelUtil.getModel(response);
            JSONArray array = ModelUtil.getArrayValue(model,"Items");
            try {
                notifyDataSetChanged(array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            UIHelper.showProgress(this, null, "加载中...");
        }
        getDatas();
    }

    @OnClick(R.id.title_return_btn)
    public void onclick(View v) {
        switch(v.getId()) {
            case R.id.title_return_btn:
                // RESULT_ERROR tells the caller the user left without picking a city.
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
        }
    }
    private void initUi() {
        titleTxt.setText(R.string.chengshixuanze);
        if(isShowReturn) {
            returnBtn.setVisibility(View.VISIBLE);
        }else {
            returnBtn.setVisibility(View.GONE);
        }

        // The adapter is built around the empty initial grouplist, and notifyDataSetChanged later
        // hands it the rebuilt array.
        listview.setGroupIndicator(null);
        adapter = new CityAdapter(this, grouplist, (BaseApp) getApplication());
        listview.setAdapter(adapter);

        // Returning true consumes group clicks, so groups cannot be collapsed. They are all
        // expanded after each rebuild.
        listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The row's holder carries the JSON entry the adapter bound to that row.
                CityAdapter.ChildHolder holder = (CityAdapter.ChildHolder)v.getTag();
                JSONObject model = holder.getModel();

                // CityId -1000 marks the placeholder current-city entry from addHeadGroup. It has
                // no usable id, so the real city is found by matching its Name.
                if(ModelUtil.getIntValue(model, "CityId") == -1000) {
                    JSONObject temp = null;
                    try {
                        // With an empty Name, temp stays null and the click does nothing.
                        if(ModelUtil.getStringValue(model, "Name") != null && !ModelUtil.getStringValue(model, "Name").equals("")) {
                            temp = new JSONObject();
                            temp.put("Name",ModelUtil.getStringValue(model, "Name"));
                            // Every group is scanned, the head group included. When several
                            // entries share the Name, the last match's CityId and Letter win.
                            for(int j = 0;j < grouplist.length();j++) {
                                JSONObject groupmodel = ModelUtil.getModel(grouplist, j);
                                for(int k = 0;k < ModelUtil.getArrayValue(groupmodel, "Body").length();k++) {
                                    JSONObject childmodel = ModelUtil.getModel(ModelUtil.getArrayValue(groupmodel, "Body"), k);
                                    if(ModelUtil.getStringValue(childmodel, "Name").equals(ModelUtil.getStringValue(model, "Name"))) {
                                        temp.put("CityId",ModelUtil.getIntValue(childmodel, "CityId"));
                                        temp.put("Letter",ModelUtil.getStringValue(childmodel, "Letter"));
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(temp != null) {
                        // When the resolved Letter is empty, the not-yet-open dialog is shown
                        // instead of opening XiaoquActivity.
                        if(ModelUtil.getStringValue(temp,"Letter").equals("")) {
                            showCityDialog();
                        }else {
                            Intent intent = new Intent();
                            intent.setClass(CityActivity.this, XiaoquActivity.class);
                            intent.putExtra("cityId",ModelUtil.getStringValue(temp,"CityId"));
                            intent.putExtra("cityName",ModelUtil.getStringValue(temp,"Name"));
                            intent.putExtra("type",type);
                            startActivityForResult(intent, Config.REQUEST.CITY_REQUEST_CODE);
                        }
                    }
                }else {
                    // A regular entry opens XiaoquActivity directly with its own CityId and Name,
                    // under the same request code.
                    Intent intent = new Intent();
                    intent.setClass(CityActivity.this, XiaoquActivity.class);
                    intent.putExtra("cityId",ModelUtil.getStringValue(model,"CityId"));
                    intent.putExtra("cityName",ModelUtil.getStringValue(model,"Name"));
                    intent.putExtra("type",type);
                    startActivityForResult(intent, Config.REQUEST.CITY_REQUEST_CODE);
                }
                return true;
            }
        });

        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // # and $ jump to the head group at index 0. Other letters jump to the index
                // stored in citykey, and a letter with no entry does nothing.
                if(s.equals("#")||s.equals("$")) {
                    listview.setSelectedGroup(0);
                }else {
                    Integer position = citykey.get(s);
                    if(position != null) {
                        if(position >= grouplist.length()) {
                            listview.setSelectedGroup(grouplist.length());
                        }else {
                            listview.setSelectedGroup(position);
                        }
                    }
                }
            }
        });
    }
    /**
     * Requests the full city list with an empty Name. The raw response is cached before parsing,
     * so the next onCreate can draw it at once. A JSON error while rebuilding shows a data-error
     * toast instead.
     */
    private void getDatas() {
        RequestParams params = new RequestParams();
        params.put("Name", "");
        String url = "https://api.community.example/Api/City/PostAllCityList";
        LogUtil.i("params", "url=" + url);
        httpUtil.post(url, params, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject model,String response) {
                SPUtils.setCityList(CityActivity.this, response);
                JSONArray array = ModelUtil.getArrayValue(model, "Items");
                try {
                    notifyDataSetChanged(array);
                } catch (JSONException e) {
                    UIHelper.showToast(CityActivity.this, "数据异常");
                }
            }
        });
    }

    /**
     * Appends the current-city group to tarray and returns the same array. The group holds one
     * entry with CityId -1000 and a locating placeholder name. notifyDataSetChanged calls this on
     * an empty array, so the group lands at index 0.
     */
    private JSONArray addHeadGroup(JSONArray tarray) throws JSONException {
        //当前GPS
        JSONObject gpsmodel = new JSONObject();
        gpsmodel.put("Group", "当前城市");
        JSONArray bodygps = new JSONArray();
        JSONObject city_gpsmodel = new JSONObject();
        city_gpsmodel.put("CityId",-1000);
        city_gpsmodel.put("Name", "GPS定位中...");
        bodygps.put(city_gpsmodel);
        gpsmodel.put("Body",bodygps);
        tarray.put(gpsmodel);
        return tarray;
    }

    /**
     * 重新设置所有数据
     */
    private void notifyDataSetChanged(JSONArray array) throws JSONException {
        // Builds a new group array rather than editing grouplist, so the adapter keeps the
        // previous groups until the assignment below.
        JSONArray tarray = new JSONArray();
        Map<String, JSONArray> citymap = new HashMap<String, JSONArray>();
        for(int i = 0;i < array.length();i++) {
            JSONObject model = ModelUtil.getModel(array, i);
            // The group key is the first character of Letter, uppercased; for Letter "shanghai"
            // the key is S.
            String key = ModelUtil.getStringValue(model,"Letter").substring(0,1).toUpperCase(Locale.CHINA);
            // Cities keep their server order within each letter.
            if(citymap.containsKey(key)) {
                JSONArray temparray = citymap.get(key);
                temparray.put(model);
            }else {
                JSONArray temparray = new JSONArray();
                temparray.put(model);
                citymap.put(key,temparray);
            }
        }
        Set<String> set = citymap.keySet();
        List<String> sortlist = new ArrayList<>(set);
        // Keys are sorted in natural string order, and the side bar receives this same list, so
        // its letters match the groups.
        Collections.sort(sortlist);
        sidebar.setDatas(sortlist);

        //加入定位城市
        tarray = addHeadGroup(tarray);

        // start is 1 because the head group already occupies index 0.
        int start = 1;
        for(int j = 0;j < sortlist.size();j++) {
            String key = sortlist.get(j);
            JSONObject model = new JSONObject();
            model.put("Group",key);
            model.put("Body",citymap.get(key));
            tarray.put(model);

            citykey.put(key,start + j);
        }
        grouplist = tarray;
        adapter.notifyDataSetChanged(grouplist);
        // Every group is expanded, and because group clicks are consumed they stay open.
        for(int i = 0;i < grouplist.length();i++) {
            listview.expandGroup(i);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only CITY_REQUEST_CODE with RESULT_OK closes this screen. Any other result leaves it
        // open for another pick, and every path also reaches the base handler.
        switch(requestCode) {
            case Config.REQUEST.CITY_REQUEST_CODE:
                switch(resultCode) {
                    // RESULT_OK from XiaoquActivity means a choice was made. It is passed on to this
                    // screen's caller and this screen closes.
                    case Config.REQUEST.RESULT_OK:
                        this.setResult(Config.REQUEST.RESULT_OK);
                        finish();
                        super.onActivityResult(requestCode,resultCode,data);
                        break;
                    default:
                        super.onActivityResult(requestCode,resultCode,data);
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode,resultCode,data);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // b is true when the key is handled here: back, focus or camera. Focus and camera are
        // swallowed with no action, and other keys go to the default handler.
        boolean b = false;
        if(keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            // With the return button hidden, back asks before leaving instead of returning
            // RESULT_ERROR.
            if(isShowReturn) {
                returnBtn.performClick();
            }else {
                showDialog();
            }
            b = true;
        }else if(keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA){
            b = true;
        }
        return b ? b : super.onKeyDown(keyCode,event);
    }

    @SuppressLint("NewApi")
    private void showCityDialog() {
        AlertDialog.Builder builder;
        // On API 11 and above the dialog uses the app's dialog theme; older versions get the
        // default builder.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {//3.0以上
            builder = new AlertDialog.Builder(CityActivity.this, R.style.AppTheme_Dialog);
        }else {
            builder = new AlertDialog.Builder(CityActivity.this);
        }
        // The dialog is not cancelable, so only its single button dismisses it, and the user stays
        // on the list.
        Dialog alertDialog = builder.setTitle("非常抱歉")
                .setMessage("您所在的城市尚未开通，我们正在积极筹备。")
                .setNegativeButton("好的",null)
                .setCancelable(false)
                .create();
        alertDialog.show();
    }

    @SuppressLint("NewApi")
    private void showDialog() {
        AlertDialog.Builder builder;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {//3.0以上
            builder = new AlertDialog.Builder(CityActivity.this, R.style.AppTheme_Dialog);
        }else {
            builder = new AlertDialog.Builder(CityActivity.this);
        }
        // Confirming finishes this screen without calling setResult, unlike the return button,
        // which sets RESULT_ERROR. Cancel leaves the screen open.
        Dialog alertDialog = builder.setTitle("退出")
                .setMessage("您是否退出程序?") //提示消息
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("取消",null)
                .setCancelable(false)
                .create();
        alertDialog.show();
    }
}
