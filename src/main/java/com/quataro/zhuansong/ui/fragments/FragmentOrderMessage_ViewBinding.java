/*
 * Connects FragmentOrderMessage's two view fields to the views with matching ids in the inflated
 * layout, and clears those fields again on unbind.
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

public class FragmentOrderMessage_ViewBinding implements Unbinder {
  private FragmentOrderMessage target;

  @UiThread
  public FragmentOrderMessage_ViewBinding(FragmentOrderMessage target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rl_recycle = Utils.findRequiredViewAsType(source, R.id.rl_recycle, "field 'rl_recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOrderMessage target = this.target;
    // The first unbind sets target to null, so any later call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rl_recycle = null;
  }
}
