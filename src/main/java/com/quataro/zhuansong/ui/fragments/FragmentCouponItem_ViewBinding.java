/*
 * Binds FragmentCouponItem's refreshLayout and rl_recycle from the inflated view by id, and
 * releases them again. The constructor fails if a required view is missing or has the wrong type.
 * unbind nulls both fields and may run only once; a second call throws IllegalStateException.
 */
package com.quataro.zhuansong.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quataro.zhuansong.R;

public class FragmentCouponItem_ViewBinding implements Unbinder {
  private FragmentCouponItem target;

  @UiThread
  public FragmentCouponItem_ViewBinding(FragmentCouponItem target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_recycle = Utils.findRequiredViewAsType(source, R.id.rl_recycle, "field 'rl_recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCouponItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call hits the check above.
    this.target = null;

    target.refreshLayout = null;
    target.rl_recycle = null;
  }
}
