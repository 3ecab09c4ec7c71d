/*
 * Base fragment whose HttpUtil is built from the host activity in onAttach, so it exists before
 * onCreateView. onDestroy calls cancelRequests(true) on it before super.onDestroy.
 */
package com.gardetix.shequ.taizhou.ui.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.gardetix.shequ.taizhou.utils.HttpUtil;

/**
 * Fragment基类，提供网络请求工具，界面销毁时取消未完成的请求
 */
public class BaseFragment extends Fragment {

    protected HttpUtil httpUtil;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        httpUtil = new HttpUtil(activity);
    }

    @Override
    public void onDestroy() {
        httpUtil.cancelRequests(true);
        super.onDestroy();
    }
}
