/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): called when the layout starts
 * refreshing (pull down released past the header, or autoRefresh()).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
