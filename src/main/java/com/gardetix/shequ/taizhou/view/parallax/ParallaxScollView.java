/*
 * ScrollView that, while scrolled to the top, turns downward finger movement into extra height on
 * a supplied header ImageView. It restores the image's layout height when the finger lifts or the
 * gesture is cancelled. Touches are handled in dispatchTouchEvent before normal scrolling. stretch
 * records the original sizes on its first call and clamps growth, and restore puts them back.
 */
package com.gardetix.shequ.taizhou.view.parallax;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 在顶部下拉时拉高头部图片，松手后恢复原高度的 ScrollView。
 */
public class ParallaxScollView extends ScrollView {

    private ImageView mImageView;
    private int mMaxExtra;
    private float mLastY;
    private boolean mStretched;
    private int mOriginalLpHeight;  // 原来的布局高度
    private int mOriginalHeight;    // 开始拉伸时的实际高度

    public ParallaxScollView(Context context) {
        this(context, null);
    }

    public ParallaxScollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretch is capped at 120dp beyond the height measured when stretching began.
        mMaxExtra = (int) (120 * getResources().getDisplayMetrics().density);
    }

    public void setParallaxImageView(ImageView imageView) {
        mImageView = imageView;
        mStretched = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mImageView != null && mImageView.getLayoutParams() != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - mLastY;
                    mLastY = ev.getY();
                    // A downward pull starts a stretch; once stretched, upward moves also go to
                    // stretch, so the image shrinks back before the view scrolls. Half the finger
                    // distance is applied, so 40 pixels changes the height by 20.
                    if (getScrollY() == 0 && (dy > 0 || mStretched)) {
                        stretch((int) (dy / 2));
                        if (mImageView.getLayoutParams().height > mOriginalHeight) {
                            // While the image is taller than its original height, the event is
                            // consumed so the ScrollView does not also scroll.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    restore();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 按位移改变图片高度，限制在原高度和原高度加最大拉伸之间
    private void stretch(int delta) {
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        if (!mStretched) {
            mOriginalLpHeight = lp.height;
            mOriginalHeight = mImageView.getHeight();
            mStretched = true;
        }
        // A negative layout height is MATCH_PARENT or WRAP_CONTENT and cannot be added to, so the
        // measured height is used as the base.
        int current = lp.height < 0 ? mOriginalHeight : lp.height;
        lp.height = Math.max(mOriginalHeight, Math.min(mOriginalHeight + mMaxExtra, current + delta));
        mImageView.setLayoutParams(lp);
    }

    // 松手后恢复原来的布局高度
    private void restore() {
        if (!mStretched) {
            return;
        }
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.height = mOriginalLpHeight;
        mImageView.setLayoutParams(lp);
        mStretched = false;
    }
}
