/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, header artifact): a refresh
 * header showing a round indeterminate progress spinner, centered, while the layout is pulled or
 * refreshing. The first primary color tints the spinner.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class MaterialHeader extends FrameLayout implements RefreshHeader {

    private final ProgressBar mProgress;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain indeterminate ProgressBar stands in for the library's circular Material spinner,
        // which follows the pull distance; here it only shows or hides as the state changes.
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                getResources().getDisplayMetrics());
        addView(mProgress, new LayoutParams(size, size, Gravity.CENTER));
        mProgress.setVisibility(INVISIBLE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors != null && colors.length > 0) {
            Drawable drawable = mProgress.getIndeterminateDrawable();
            if (drawable != null) {
                drawable.mutate().setColorFilter(colors[0], PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        mProgress.setVisibility(newState.isHeader() ? VISIBLE : INVISIBLE);
    }
}
