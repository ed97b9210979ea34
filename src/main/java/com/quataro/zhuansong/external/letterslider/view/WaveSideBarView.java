/*
 * A vertical A-Z (and "#") letter bar drawn along the right edge of the view. Touching or sliding
 * on the bar reports the letter under the finger through OnTouchLetterChangeListener, once per
 * change of letter. While touched, the letters near the finger bulge out to the left like a wave
 * and a bubble beside the bar shows the chosen letter. Touches that start left of the bar are not
 * taken, so the view can lie over a list.
 */
package com.quataro.zhuansong.external.letterslider.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class WaveSideBarView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static final int COLOR_NORMAL = Color.parseColor("#4E4E4E");
    private static final int COLOR_SELECTED = Color.parseColor("#1FA2FF");

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float mBarWidth;       //字母栏宽度
    private float mTextSize;
    private float mWaveOffset;     //手指处字母最大左移距离
    private float mWaveRadius;     //受波浪影响的上下范围
    private float mBubbleRadius;

    private int mChoose = -1;      //当前选中的字母，-1 为未触摸
    private float mTouchY;
    private OnTouchLetterChangeListener mListener;

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarWidth = dp(24);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
        mWaveOffset = dp(28);
        mWaveRadius = dp(60);
        mBubbleRadius = dp(24);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mBubblePaint.setColor(COLOR_SELECTED);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * A wrap_content width is just the letter column; a wider view leaves room for the wave and
     * the bubble.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = (int) (mBarWidth + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    private float itemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    private float barCenterX() {
        return getWidth() - getPaddingRight() - mBarWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return;
        }
        float centerX = barCenterX();
        // Room to the left of the bar limits how far the wave may reach.
        float maxOffset = Math.min(mWaveOffset, Math.max(0, centerX - mBarWidth / 2));
        for (int i = 0; i < LETTERS.length; i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            float offset = 0;
            float scale = 1;
            if (mChoose != -1) {
                float distance = Math.abs(centerY - mTouchY);
                if (distance < mWaveRadius) {
                    float ratio = 1 - distance / mWaveRadius;
                    offset = maxOffset * ratio;
                    scale = 1 + 0.6f * ratio;
                }
            }
            mTextPaint.setTextSize(mTextSize * scale);
            mTextPaint.setColor(i == mChoose ? COLOR_SELECTED : COLOR_NORMAL);
            mTextPaint.setFakeBoldText(i == mChoose);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float baseline = centerY - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], centerX - offset, baseline, mTextPaint);
        }

        // The bubble sits left of the wave, when the view is wide enough to hold it.
        if (mChoose != -1) {
            float bubbleX = centerX - maxOffset - mBarWidth / 2 - mBubbleRadius * 1.5f;
            if (bubbleX - mBubbleRadius >= 0) {
                float bubbleY = Math.max(mBubbleRadius, Math.min(getHeight() - mBubbleRadius, mTouchY));
                canvas.drawCircle(bubbleX, bubbleY, mBubbleRadius, mBubblePaint);
                mTextPaint.setTextSize(mTextSize * 2);
                mTextPaint.setColor(Color.WHITE);
                mTextPaint.setFakeBoldText(true);
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                canvas.drawText(LETTERS[mChoose], bubbleX, bubbleY - (fm.ascent + fm.descent) / 2, mTextPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only touches on the bar itself belong to it.
                if (event.getX() < getWidth() - getPaddingRight() - mBarWidth * 1.5f) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                onTouchAt(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                onTouchAt(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void onTouchAt(float y) {
        mTouchY = y;
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return;
        }
        int index = (int) ((y - getPaddingTop()) / itemHeight);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (index != mChoose) {
            mChoose = index;
            if (mListener != null) {
                mListener.onLetterChange(LETTERS[index]);
            }
        }
        invalidate();
    }

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }
}
