/*
 * Stand-in for Android-PickerView's WheelView (com.contrarywind): a vertical picker wheel drawn on
 * a View. It shows the adapter's items in rows, the current item in the middle between two
 * divider lines. Dragging scrolls the rows, a fling keeps them going, and on release the wheel
 * snaps to the nearest row; a tap on a row above or below scrolls that row to the middle. When the
 * wheel settles on another item, the OnItemSelectedListener gets its index. setCurrentItem and
 * setAdapter change the item from code without calling the listener.
 */
package com.contrarywind.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Keeps the scroll in mOffset, a pixel distance from mCurrentItem. Drags add to it, and a release
 * picks a target rounded to whole rows, which settleTo animates towards. onSettled then folds
 * those rows into mCurrentItem and sets the offset back to zero. Outside cyclic mode, clampOffset
 * holds the offset between the first and last items, and setAdapter and setCurrentItem stop any
 * running animation first.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;
    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;
    private static final int TEXT_COLOR_CENTER = 0xFF2A2A2A;
    private static final int DIVIDER_COLOR = 0xFFD5D5D5;

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic = true;
    private int mCurrentItem;
    private float mLineSpacingMultiplier = 1.6f;
    private int mTextXOffset;

    private final Paint mPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Scroll distance from the current item, in px; positive shows later items. */
    private float mOffset;
    private ValueAnimator mAnimator;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private float mDownY;
    private boolean mMoved;
    private final int mTouchSlop;
    private final int mMaxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mPaintOuter.setColor(TEXT_COLOR_OUT);
        mPaintOuter.setTextAlign(Paint.Align.CENTER);
        mPaintOuter.setTextSize(textSize);
        mPaintCenter.setColor(TEXT_COLOR_CENTER);
        mPaintCenter.setTextAlign(Paint.Align.CENTER);
        mPaintCenter.setTextSize(textSize);
        mPaintDivider.setColor(DIVIDER_COLOR);
        mPaintDivider.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    // ---- configuration ----

    /**
     * Text size in sp.
     */
    public final void setTextSize(float size) {
        if (size > 0) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
            mPaintOuter.setTextSize(px);
            mPaintCenter.setTextSize(px);
            requestLayout();
            invalidate();
        }
    }

    public final void setTypeface(Typeface font) {
        mPaintOuter.setTypeface(font);
        mPaintCenter.setTypeface(font);
        requestLayout();
        invalidate();
    }

    /**
     * Row height as a multiple of the text height (at least 1).
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mLineSpacingMultiplier = Math.max(1f, lineSpacingMultiplier);
        requestLayout();
        invalidate();
    }

    /**
     * Horizontal shift of the text from the middle, in px.
     */
    public void setTextXOffset(int textXOffset) {
        mTextXOffset = textXOffset;
        invalidate();
    }

    public final void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public final void setAdapter(WheelAdapter adapter) {
        stopScrolling();
        mAdapter = adapter;
        int count = getItemsCount();
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * This stub wraps the index in cyclic mode and clamps it otherwise, while the library stores
     * the index as given.
     */
    public final void setCurrentItem(int currentItem) {
        stopScrolling();
        int count = getItemsCount();
        if (count == 0) {
            mCurrentItem = 0;
        } else if (mCyclic) {
            mCurrentItem = mod(currentItem, count);
        } else {
            mCurrentItem = Math.max(0, Math.min(count - 1, currentItem));
        }
        mOffset = 0;
        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    // ---- helpers ----

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private static int mod(int value, int count) {
        int m = value % count;
        return m < 0 ? m + count : m;
    }

    private String getItemText(int index) {
        Object item = mAdapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    private float getItemHeight() {
        Paint.FontMetrics fm = mPaintCenter.getFontMetrics();
        float textHeight = Math.max(fm.descent - fm.ascent, mPaintCenter.getTextSize());
        return textHeight * mLineSpacingMultiplier;
    }

    private float minOffset() {
        return mCyclic ? Float.NEGATIVE_INFINITY : -mCurrentItem * getItemHeight();
    }

    private float maxOffset() {
        return mCyclic ? Float.POSITIVE_INFINITY : (getItemsCount() - 1 - mCurrentItem) * getItemHeight();
    }

    private float clampOffset(float offset) {
        return Math.max(minOffset(), Math.min(maxOffset(), offset));
    }

    private void stopScrolling() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    // ---- measure and draw ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxTextWidth = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            maxTextWidth = Math.max(maxTextWidth, (int) Math.ceil(mPaintCenter.measureText(getItemText(i))));
        }
        int wantedWidth = maxTextWidth + Math.abs(mTextXOffset) * 2 + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(getItemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        wantedWidth = Math.max(wantedWidth, getSuggestedMinimumWidth());
        wantedHeight = Math.max(wantedHeight, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        float centerY = (top + bottom) / 2f;
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f + mTextXOffset;

        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2, getWidth() - getPaddingRight(),
                centerY - itemHeight / 2, mPaintDivider);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2, getWidth() - getPaddingRight(),
                centerY + itemHeight / 2, mPaintDivider);

        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        int steps = (int) Math.floor(mOffset / itemHeight);
        float rest = mOffset - steps * itemHeight;
        int base = mCurrentItem + steps;
        int half = (int) Math.ceil((bottom - top) / itemHeight / 2) + 1;

        canvas.save();
        canvas.clipRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), bottom);
        for (int i = -half; i <= half; i++) {
            int index = base + i;
            if (mCyclic) {
                index = mod(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Rows are drawn flat in this stub, fading with their distance from the middle, while
            // the library draws them on a curved wheel, scaled as if on a cylinder.
            float rowCenter = centerY + i * itemHeight - rest;
            float distance = Math.abs(rowCenter - centerY);
            Paint paint = distance < itemHeight / 2 ? mPaintCenter : mPaintOuter;
            float fade = Math.max(0f, 1f - distance / ((bottom - top) / 2f + itemHeight));
            paint.setAlpha((int) (255 * Math.max(0.2f, fade)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = rowCenter - (fm.ascent + fm.descent) / 2;
            canvas.drawText(getItemText(index), centerX, baseline, paint);
        }
        mPaintCenter.setAlpha(255);
        mPaintOuter.setAlpha(255);
        canvas.restore();
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0 || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                mLastY = event.getY();
                mDownY = mLastY;
                mMoved = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!mMoved && Math.abs(y - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                if (mMoved) {
                    mOffset = clampOffset(mOffset + (mLastY - y));
                    invalidate();
                }
                mLastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                float itemHeight = getItemHeight();
                float target;
                if (!mMoved) {
                    // a tap: bring the tapped row to the middle
                    float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / itemHeight);
                    target = Math.round(mOffset / itemHeight) * itemHeight + rows * itemHeight;
                    performClick();
                } else {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    float velocity = mVelocityTracker.getYVelocity();
                    float fling = -velocity * 0.25f;
                    target = Math.round((mOffset + fling) / itemHeight) * itemHeight;
                }
                settleTo(clampOffset(target));
                releaseVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settleTo(clampOffset(Math.round(mOffset / getItemHeight()) * getItemHeight()));
                releaseVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void settleTo(float target) {
        stopScrolling();
        float itemHeight = getItemHeight();
        long duration = (long) Math.min(800, 150 + Math.abs(target - mOffset) / Math.max(1f, itemHeight) * 60);
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                onSettled();
            }
        });
        mAnimator.start();
    }

    private void onSettled() {
        int count = getItemsCount();
        if (count == 0) {
            mOffset = 0;
            return;
        }
        int steps = Math.round(mOffset / getItemHeight());
        int index = mCurrentItem + steps;
        index = mCyclic ? mod(index, count) : Math.max(0, Math.min(count - 1, index));
        int old = mCurrentItem;
        mCurrentItem = index;
        mOffset = 0;
        invalidate();
        // This stub calls the listener at once, and only when the index changed, while the library
        // posts the call with a short delay after the wheel stops.
        if (index != old && mListener != null) {
            mListener.onItemSelected(index);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScrolling();
        mOffset = 0;
    }
}
