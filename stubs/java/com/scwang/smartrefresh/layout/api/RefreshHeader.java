/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): a view shown above the content
 * while pulling down and refreshing.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    View getView();

    void setPrimaryColors(@ColorInt int... colors);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
