/*
 * FragmentTabHost that asks a listener before switching tabs. addTab records each tag in order so
 * an index maps to its tag. setCurrentTab passes that tag to onChange and forwards to the parent
 * only when onChange returns true. The mAsking flag lets a switch made inside onChange go through
 * without asking again.
 */
package com.gardetix.shequ.taizhou.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换标签前先询问监听器的 FragmentTabHost，监听器返回 false 时保持当前标签。
 */
public class MyFragmentTabHost extends FragmentTabHost {

    public interface OnTabStartChangeListener {
        boolean onChange(String tabId);
    }

    private final List<String> mTags = new ArrayList<String>();
    private OnTabStartChangeListener mListener;
    // 正在询问监听器时，监听器里再次切换标签不再询问，避免递归
    private boolean mAsking;

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabStartChangeListener(OnTabStartChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // 先记下标签，父类添加第一个标签时会调用 setCurrentTab
        mTags.add(tabSpec.getTag());
        super.addTab(tabSpec, clss, args);
    }

    @Override
    public void setCurrentTab(int index) {
        // Only real changes to a known index are asked about; with no listener, the same index, or
        // an index outside mTags, the call goes straight to the parent.
        if (mListener != null && !mAsking && index != getCurrentTab()
                && index >= 0 && index < mTags.size()) {
            mAsking = true;
            boolean allowed;
            try {
                allowed = mListener.onChange(mTags.get(index));
            } finally {
                // Clearing in finally keeps a throwing listener from leaving every later switch
                // unchecked.
                mAsking = false;
            }
            if (!allowed) {
                return;
            }
        }
        super.setCurrentTab(index);
    }
}
