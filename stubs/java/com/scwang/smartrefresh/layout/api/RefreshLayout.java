/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): what callers (and
 * headers/footers) may ask of a refresh layout.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public interface RefreshLayout {

    /**
     * Starts a refresh as if the user had pulled down; false when the layout is busy.
     */
    boolean autoRefresh();

    /**
     * Starts a load-more as if the user had pulled up at the end; false when the layout is busy.
     */
    boolean autoLoadmore();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener);

    /**
     * First color: the primary (background) color, second: the accent (foreground) color.
     */
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);
}
