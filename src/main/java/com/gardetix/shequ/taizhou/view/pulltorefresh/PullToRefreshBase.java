/*
 * Vertical container with a hidden header TextView above a refreshable child made by the subclass,
 * which fills the remaining height. A downward drag past the touch slop, begun while
 * isReadyForPull reports the child at its top, is taken over from the child. The header then reads
 * "下拉刷新", or "松开刷新" once the drag passes 60dp, and releasing beyond that calls setRefreshing.
 * onRefreshComplete must then be called to hide the header and allow the next pull.
 */
package com.gardetix.shequ.taizhou.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新容器：顶部一行提示文字，下面是可刷新的内部视图。
 * 内部视图在顶部时下拉超过阈值松手即刷新。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public static interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public static interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private TextView mHeader;
    private T mRefreshableView;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;
    private int mTouchSlop;
    private int mThreshold;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);

        // 头部提示文字
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        mHeader.setPadding(0, pad, 0, pad);
        mHeader.setVisibility(View.GONE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mRefreshableView = createRefreshableView(context, attrs);
        // An id is assigned when missing so that the child's view state can be saved and restored.
        if (mRefreshableView.getId() == View.NO_ID) {
            mRefreshableView.setId(View.generateViewId());
        }
        // Height 0 with weight 1 makes the child take all the space the header leaves.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** 创建内部可刷新的视图 */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内部视图是否已在顶部，可以下拉 */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /** 显示刷新状态并通知监听器 */
    public void setRefreshing() {
        // Until onRefreshComplete clears this flag, neither touch method starts a new drag.
        mRefreshing = true;
        mHeader.setText("正在刷新...");
        mHeader.setVisibility(View.VISIBLE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    /** 结束刷新，隐藏头部 */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(View.GONE);
    }

    /**
     * Every addView overload ends here, including the two calls in the constructor. While
     * mRefreshableView is still null during the header's add, the instanceof test fails and the
     * header goes to this container. Children inflated from a layout go inside a non-list
     * ViewGroup child such as a ScrollView; AdapterView is excluded because it rejects addView.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // 布局里写在里面的子视图放进内部视图（ScrollView）
        if (mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)
                && child != mHeader && child != mRefreshableView) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercept only a downward move beyond the touch slop. Upward moves, and moves
                // while refreshing or away from the top, stay with the child. Returning true sends
                // the rest of the gesture to onTouchEvent.
                if (!mRefreshing && isReadyForPull() && ev.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // dy is measured from the last ACTION_DOWN seen by either method, so an intercepted drag
        // continues from where the finger first went down.
        float dy = ev.getY() - mDownY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !mRefreshing && isReadyForPull() && dy > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mHeader.setText(dy > mThreshold ? "松开刷新" : "下拉刷新");
                    mHeader.setVisibility(View.VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Only a real lift past the threshold refreshes; a cancel or a short pull just
                    // hides the header, unless a refresh is already showing it.
                    if (ev.getAction() == MotionEvent.ACTION_UP && dy > mThreshold) {
                        setRefreshing();
                    } else if (!mRefreshing) {
                        mHeader.setVisibility(View.GONE);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
