/*
 * Base activity that creates an HttpUtil bound to itself in onCreate. In onDestroy it calls
 * cancelRequests(true) on that HttpUtil before the activity is torn down.
 */
package com.gardetix.shequ.taizhou.ui.base;

import android.app.Activity;
import android.os.Bundle;

import com.gardetix.shequ.taizhou.utils.HttpUtil;

/**
 * Activity基类，提供网络请求工具，界面销毁时取消未完成的请求
 */
public class BaseActivity extends Activity {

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
