/*
 * Binds the activity's three view fields to views found by id under a root view and clears them
 * again on unbind.
 */
package com.quataro.zhuansong.ui.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;

public class ActivityChooseUsuallyAddress_ViewBinding implements Unbinder {
  private ActivityChooseUsuallyAddress target;

  @UiThread
  public ActivityChooseUsuallyAddress_ViewBinding(ActivityChooseUsuallyAddress target) {
    // With no explicit root, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityChooseUsuallyAddress_ViewBinding(ActivityChooseUsuallyAddress target, View source) {
    this.target = target;

    // Each lookup is required: if a view is missing or has the wrong type, Butter Knife throws an
    // error that names the quoted field.
    target.tool_bar_view = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'tool_bar_view'", ToolBarView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rl_recycle = Utils.findRequiredViewAsType(source, R.id.rl_recycle, "field 'rl_recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityChooseUsuallyAddress target = this.target;
    // Unbinding twice is rejected, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tool_bar_view = null;
    target.refreshLayout = null;
    target.rl_recycle = null;
  }
}
