/*
 * Binds the toolbar, refresh layout and RecyclerView of CouponOrderUseActivity by id and releases
 * them on unbind. The one-argument constructor looks in the activity's decor view, so the content
 * view must already be set. Each lookup throws if its view is missing or has another type.
 */
package com.quataro.zhuansong.ui.activity.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;

public class CouponOrderUseActivity_ViewBinding implements Unbinder {
  private CouponOrderUseActivity target;

  @UiThread
  public CouponOrderUseActivity_ViewBinding(CouponOrderUseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponOrderUseActivity_ViewBinding(CouponOrderUseActivity target, View source) {
    this.target = target;

    target.tool_bar_view = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'tool_bar_view'", ToolBarView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_recycle = Utils.findRequiredViewAsType(source, R.id.rl_recycle, "field 'rl_recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponOrderUseActivity target = this.target;
    // Because target is cleared first, unbind works only once; a repeat call finds it null and
    // throws instead of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar_view = null;
    target.refreshLayout = null;
    target.rl_recycle = null;
  }
}
