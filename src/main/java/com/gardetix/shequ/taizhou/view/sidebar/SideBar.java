/*
 * Vertical letter index that always keeps "#" first, followed by the letters given to setDatas. It
 * divides its height into equal rows and reports the letter under the finger to one listener. A
 * touch maps its y position to a row; the listener is called on each down and on each move into a
 * different row. Lifting or cancelling resets the chosen row.
 */
package com.gardetix.shequ.taizhou.view.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表右侧的字母索引条，首项为 "#"，其余为传入的字母。
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private final List<String> mLetters = new ArrayList<String>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private int mChoose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLetters.add("#");
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDatas(List<String> datas) {
        mLetters.clear();
        mLetters.add("#");
        // The letters are copied in, so later changes to the passed list do not reach the bar
        // until setDatas is called again.
        mLetters.addAll(datas);
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 字母从上到下均匀排列
        float itemHeight = (float) getHeight() / mLetters.size();
        // Half of ascent plus descent is the offset from the baseline to the text's vertical
        // middle, so subtracting it centers each letter in its row.
        float textOffset = (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < mLetters.size(); i++) {
            float y = itemHeight * i + itemHeight / 2 - textOffset;
            canvas.drawText(mLetters.get(i), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            return true;
        }
        if (getHeight() == 0) {
            return true;
        }
        int count = mLetters.size();
        // With 27 rows in a 540-pixel bar, a touch at y 100 gives 100 / 540 * 27 = 5.0, which is
        // row 5. Touches above or below the bar are clamped to the first or last row.
        int index = (int) (event.getY() / getHeight() * count);
        index = Math.max(0, Math.min(count - 1, index));
        // 按下时或手指下的字母变化时通知
        if (action == MotionEvent.ACTION_DOWN || index != mChoose) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(mLetters.get(index));
            }
        }
        return true;
    }
}
