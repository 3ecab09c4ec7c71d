/*
 * Shows a guide pager once per app version name and then hands over to the next screen. onCreate
 * skips straight on when the stored guide version equals the current version name; otherwise the
 * last page shows a button that stores the version and leaves. Leaving opens MainActivity when
 * SPUtils.isStartMain is true, else CityActivity with isShowReturn false, and finishes this
 * activity either way.
 */
package com.gardetix.shequ.taizhou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.ui.adapter.YindaoPageFragmentAdapter;
import com.gardetix.shequ.taizhou.ui.base.BaseFragmentActivity;
import com.gardetix.shequ.taizhou.ui.wuye.CityActivity;
import com.gardetix.shequ.taizhou.utils.ImeiUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.view.pageindicator.CirclePageIndicator;

public class YindaoActivity extends BaseFragmentActivity {

    @InjectView(R.id.yindao_btn)
    Button yindaoBtn;

    @InjectView(R.id.indicator)
    CirclePageIndicator mIndicator;

    @InjectView(R.id.pager)
    ViewPager mPager;

    private YindaoPageFragmentAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 已看过当前版本的引导页时直接跳转
        if (SPUtils.getYindaoVersion(this).equals(ImeiUtil.getVersionName(this))) {
            gotoActivity();
            // Returning before setContentView means no layout is set and no injection happens;
            // gotoActivity has already finished the activity.
            return;
        }
        setContentView(R.layout.activity_yindao);
        ButterKnife.inject(this);
        mAdapter = new YindaoPageFragmentAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mPager);

        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the page at the left edge. With three pages the button
                // shows only while position is 2, and starting a drag back from the last page
                // makes it 1 and hides the button.
                if (position == mAdapter.getCount() - 1) {
                    yindaoBtn.setVisibility(View.VISIBLE);
                } else {
                    yindaoBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick(R.id.yindao_btn)
    protected void onclick(View view) {
        switch (view.getId()) {
            case R.id.yindao_btn:
                // Storing the version first is what makes the next launch of this version skip the
                // guide.
                SPUtils.setYindaoVersion(getApplicationContext(), ImeiUtil.getVersionName(getApplicationContext()));
                gotoActivity();
                break;

            default:
                break;
        }
    }

    /**
     * Shared by the skip path in onCreate and the guide button, so both lead to the same screen.
     */
    private void gotoActivity() {
        if (SPUtils.isStartMain(this)) {
            gotoMain();
        } else gotoCity();
    }

    private void gotoMain() {
        Intent intent = new Intent();
        intent.setClass(YindaoActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void gotoCity() {
        Intent intent = new Intent();
        intent.setClass(YindaoActivity.this, CityActivity.class);
        intent.putExtra("isShowReturn",false);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 返回键直接结束当前页面
                YindaoActivity.this.finish();
                break;
            // Focus and camera keys are swallowed so they do nothing here.
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                // do Nothing
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        // True tells the system the key was handled for back, focus and camera; other keys return
        // from the default case first.
        return true;
    }
}
