/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): the classic load-more footer, a
 * small spinner beside a text line that follows the state (pull up / release / loading). With
 * primary colors set, the first is the background and the second the text color.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A footer view with a spinner, shown only while Loading, beside a text line set from each new
 * state. setPrimaryColors paints the background with the first color and tints the text and
 * spinner with the second. Unlike the library's ClassicsFooter, this stub shows no arrow image
 * while pulling.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private static final String TEXT_PULL_UP = "上拉加载更多";
    private static final String TEXT_RELEASE = "释放立即加载";
    private static final String TEXT_LOADING = "正在加载...";

    private final ProgressBar mProgress;
    private final TextView mTitle;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(GONE);
        int size = dp(20);
        LayoutParams progressLp = new LayoutParams(size, size);
        progressLp.rightMargin = dp(10);
        addView(mProgress, progressLp);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitle.setTextColor(0xff666666);
        mTitle.setText(TEXT_PULL_UP);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Size of the spinner in dp.
     */
    public ClassicsFooter setDrawableSize(float size) {
        LayoutParams lp = (LayoutParams) mProgress.getLayoutParams();
        lp.width = dp(size);
        lp.height = dp(size);
        mProgress.setLayoutParams(lp);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors == null || colors.length == 0) {
            return;
        }
        setBackgroundColor(colors[0]);
        if (colors.length > 1) {
            mTitle.setTextColor(colors[1]);
            Drawable drawable = mProgress.getIndeterminateDrawable();
            if (drawable != null) {
                drawable.mutate().setColorFilter(colors[1], PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case ReleaseToLoad:
                mProgress.setVisibility(GONE);
                mTitle.setText(TEXT_RELEASE);
                break;
            case Loading:
                mProgress.setVisibility(VISIBLE);
                mTitle.setText(TEXT_LOADING);
                break;
            default:
                mProgress.setVisibility(GONE);
                mTitle.setText(TEXT_PULL_UP);
                break;
        }
    }
}
