/*
 * Shows the user's personal-center screen. onCreateView binds the views, fills placeholder labels,
 * shows a progress dialog and posts the member id to the member-center endpoint; a successful
 * reply is kept in model and used to fill in the account and points labels. The title button and
 * five rows each open another activity. Only the password and settings screens are started for a
 * result, and onActivityResult then returns to the home tab, finishes the host activity, or logs
 * the user out and opens login.
 */
package com.gardetix.shequ.taizhou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.app.Config;
import com.gardetix.shequ.taizhou.ui.base.BaseFragment;
import com.gardetix.shequ.taizhou.ui.base.HttpResponseHandler;
import com.gardetix.shequ.taizhou.ui.login.MimaChongzhiActivity;
import com.gardetix.shequ.taizhou.ui.wode.BaoxiuActivity;
import com.gardetix.shequ.taizhou.ui.wode.GerenZiliaoActivity;
import com.gardetix.shequ.taizhou.ui.wode.ShezhiActivity;
import com.gardetix.shequ.taizhou.ui.wode.WodeXiaoquActivity;
import com.gardetix.shequ.taizhou.ui.wuye.XiaoxiActivity;
import com.gardetix.shequ.taizhou.utils.LogUtil;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.utils.UIHelper;
import com.gardetix.shequ.taizhou.view.parallax.ParallaxScollView;

import org.json.JSONObject;

/**
 * 我的
 */
public class WodeFragment extends BaseFragment {
    /**
     * Last successful member-center response; it stays null until the first onSuccess and is read
     * only by initData.
     */
    private JSONObject model;
    @InjectView(R.id.title_txt)
    TextView titleTxt;
    @InjectView(R.id.title_right_btn)
    Button titleRightBtn;
    @InjectView(R.id.wode_scroll)
    ParallaxScollView wodeScoll;
    @InjectView(R.id.wode_head_img)
    ImageView headImg;
    @InjectView(R.id.wode_head_phone)
    TextView phoneTxt;
    @InjectView(R.id.wode_head_jifen)
    TextView jifenTxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_wode, container, false);
        // Must come before initUi, which dereferences the injected fields.
        ButterKnife.inject(this, view);
        initUi();
        // The progress dialog is shown before the request is issued so it is visible while the
        // request runs.
        UIHelper.showProgress(getActivity(), null, "加载中...");
        getDatas();
        return view;
    }

    /**
     * The ids here match the listeners set up by the view injector; the switch on v.getId() picks
     * the target activity.
     */
    @OnClick({R.id.title_right_btn, R.id.wode_xiugaiziliao_layout, R.id.wode_xiugaimima_layout,R.id.wode_wodebaoxiu_layout, R.id.wode_wodexiaoqu_layout, R.id.wode_shezhi_layout})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_right_btn:
                Intent xiaoxi = new Intent();
                xiaoxi.setClass(getActivity(), XiaoxiActivity.class);
                startActivity(xiaoxi);
                break;
            case R.id.wode_xiugaiziliao_layout:
                Intent ziliao = new Intent();
                ziliao.setClass(getActivity(), GerenZiliaoActivity.class);
                startActivity(ziliao);
                break;
            case R.id.wode_xiugaimima_layout:
                Intent mima = new Intent();
                mima.setClass(getActivity(), MimaChongzhiActivity.class);
                // Started for a result so that a successful password change reaches
                // onActivityResult under WODE_REQUEST_MIMA.
                startActivityForResult(mima, Config.REQUEST.WODE_REQUEST_MIMA);
                break;
            case R.id.wode_wodebaoxiu_layout:
                Intent baoxiu = new Intent();
                baoxiu.setClass(getActivity(), BaoxiuActivity.class);
                startActivity(baoxiu);
                break;
            case R.id.wode_wodexiaoqu_layout:
                Intent xiaoqu = new Intent();
                xiaoqu.setClass(getActivity(), WodeXiaoquActivity.class);
                startActivity(xiaoqu);
                break;
            case R.id.wode_shezhi_layout:
                Intent shezhi = new Intent();
                shezhi.setClass(getActivity(), ShezhiActivity.class);
                // The settings screen's result code decides between returning home and exiting, as
                // handled in onActivityResult.
                startActivityForResult(shezhi, Config.REQUEST.WODE_REQUEST_SHEZHI);
                break;

            default:
                break;
        }
    }

    /**
     * Labels start with only their prefix until data arrives; setParallaxImageView ties the header
     * image to the scroll view's parallax effect.
     */
    private void initUi() {
        titleTxt.setText("个人中心");
        titleRightBtn.setVisibility(View.VISIBLE);
        titleRightBtn.setText("我的消息");
        wodeScoll.setParallaxImageView(headImg);
        phoneTxt.setText("账号：");
        jifenTxt.setText("积分：");
    }

    /**
     * Appends model values to the fixed prefixes; for example, a model whose Points is "20" gives
     * the label "积分：20".
     */
    private void initData() {
        phoneTxt.setText("账号：" + ModelUtil.getStringValue(model, "Mobile"));
        jifenTxt.setText("积分：" + ModelUtil.getStringValue(model, "Points"));
    }

    /**
     * 获取数据
     */
    private void getDatas() {
        RequestParams params = new RequestParams();
        // The member id is taken from the user info saved in shared preferences.
        params.put("MemberId", ModelUtil.getStringValue(SPUtils.getUserInfo(getActivity()), "MemberId"));
        LogUtil.i("params", "url=https://api.community.example/Api/Member/PostMemberCenter");
        // Only onSuccess is overridden here, so a failed request leaves the placeholder labels
        // unchanged.
        httpUtil.post("https://api.community.example/Api/Member/PostMemberCenter", params, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject obj, String message) {
                // The response is stored before initData runs, because initData reads it from the
                // field.
                model = obj;
                initData();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Config.REQUEST.WODE_REQUEST_SHEZHI:// 设置界面

                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        ((MainActivity) getActivity()).gotoHome();
                        break;
                    case Config.REQUEST.RESULT_EXIT:
                        // RESULT_EXIT closes the host activity, not just this fragment.
                        getActivity().finish();
                        break;
                    default:
                        break;

                }

                break;
            case Config.REQUEST.WODE_REQUEST_MIMA:// 修改密码
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:// 注销成功
                        // Clears the logged-in flag before switching to the home tab, so the app
                        // no longer treats the user as logged in.
                        SPUtils.setIsLogin(getActivity(), false);
                        ((MainActivity) getActivity()).gotoHome();
                        Intent login = new Intent();
                        login.setClass(getActivity(), LoginActivity.class);
                        // Started from the activity rather than the fragment, so the login result
                        // is delivered to the activity's onActivityResult.
                        getActivity().startActivityForResult(login, Config.REQUEST.WODE_REQUEST_LOGIN);
                        break;
                    default:
                        break;

                }

                break;
            default:
                break;
        }
        // The super call runs after the handling above for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
