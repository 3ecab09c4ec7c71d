/*
 * Gives FragmentActivity screens the same lifecycle as the plain base activity: an HttpUtil is
 * created in onCreate, and cancelRequests(true) is called on it in onDestroy before
 * super.onDestroy.
 */
package com.gardetix.shequ.taizhou.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.gardetix.shequ.taizhou.utils.HttpUtil;

/**
 * FragmentActivity基类，提供网络请求工具，界面销毁时取消未完成的请求
 */
public class BaseFragmentActivity extends FragmentActivity {

    protected HttpUtil httpUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpUtil = new HttpUtil(this);
    }

    @Override
    protected void onDestroy() {
        httpUtil.cancelRequests(true);
        super.onDestroy();
    }
}
