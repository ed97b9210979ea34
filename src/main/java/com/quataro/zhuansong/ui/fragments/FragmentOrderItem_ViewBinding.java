/*
 * Binds FragmentOrderItem's refreshLayout, looked up as a RefreshLayout, and rl_recycle from the
 * inflated view by id, and releases them in unbind. A missing or wrongly typed view makes the
 * constructor fail. unbind may run only once; a second call throws IllegalStateException.
 */
package com.quataro.zhuansong.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.quataro.zhuansong.R;

public class FragmentOrderItem_ViewBinding implements Unbinder {
  private FragmentOrderItem target;

  @UiThread
  public FragmentOrderItem_ViewBinding(FragmentOrderItem target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rl_recycle = Utils.findRequiredViewAsType(source, R.id.rl_recycle, "field 'rl_recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOrderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat unbind fails at the check above.
    this.target = null;

    target.refreshLayout = null;
    target.rl_recycle = null;
  }
}
