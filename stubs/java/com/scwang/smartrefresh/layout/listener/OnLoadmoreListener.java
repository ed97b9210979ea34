/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): called when the layout starts
 * loading more (pull up at the end of the content released past the footer, or autoLoadmore()).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
