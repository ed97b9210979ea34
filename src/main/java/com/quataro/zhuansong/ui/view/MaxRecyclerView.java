/*
 * Gives a RecyclerView its full content height by replacing the parent's height constraint with a
 * near-unlimited AT_MOST spec, so inside a scrolling parent it lays out every item instead of
 * scrolling itself. Width is measured as the parent asks.
 */
package com.quataro.zhuansong.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * description: 最大高度的RecyclerView
 */

public class MaxRecyclerView extends RecyclerView {

    public MaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxRecyclerView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // 调用MeasureSpec.makeMeasureSpec()方法将View的尺寸大小和测量模式合并成一个值
        // MeasureSpec.AT_MOST 最大可能尺寸,当View的尺寸设置成warp_contant时,控件大小一般随着控件的子空间或内容进行变化，因此控件的尺寸只要不超过父空间允许的最大尺寸即可
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in the 30 size bits of a MeasureSpec
        // whose top two bits hold the mode; a larger size would spill into the mode bits. The
        // incoming heightSpec is ignored entirely.
        super.onMeasure(widthSpec, expandSpec);
    }
}
