/*
 * Pull-to-refresh wrapper around a plain ListView. The list counts as ready for pull when it is
 * empty or its first row is fully in view at the top. One OnLastItemVisibleListener is called when
 * scrolling reaches the last row.
 */
package com.gardetix.shequ.taizhou.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新的 ListView，滚动到最后一行时通知加载更多。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private OnLastItemVisibleListener mLastItemListener;
    private boolean mLastFired;
    private int mLastTotal;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The listener fires once per arrival at the end, and again while still at the end
                // if the item count changes, for example from 20 to 30 after more rows load.
                // Leaving the end rearms it.
                boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
                if (!atEnd) {
                    mLastFired = false;
                } else if (!mLastFired || totalItemCount != mLastTotal) {
                    // 每到一次末尾（或条数变了）只通知一次
                    mLastFired = true;
                    mLastTotal = totalItemCount;
                    if (mLastItemListener != null) {
                        mLastItemListener.onLastItemVisible();
                    }
                }
            }
        });
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mLastItemListener = listener;
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        if (list.getChildCount() == 0) {
            return true;
        }
        // Comparing with the top padding rejects a first row that is partly scrolled up even
        // though position 0 is visible.
        return list.getFirstVisiblePosition() == 0
                && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }
}
