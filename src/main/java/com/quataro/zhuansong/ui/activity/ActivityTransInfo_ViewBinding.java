/*
 * Fills the transaction activity's three view fields from its layout and clears them again. Each
 * lookup throws if the id is missing or the view has the wrong type, so the layout and the field
 * types must stay in step.
 */
package com.quataro.zhuansong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.modulebase.view.TopView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.quataro.zhuansong.R;

public class ActivityTransInfo_ViewBinding implements Unbinder {
  private ActivityTransInfo target;

  @UiThread
  public ActivityTransInfo_ViewBinding(ActivityTransInfo target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTransInfo_ViewBinding(ActivityTransInfo target, View source) {
    this.target = target;

    target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", TopView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rl_recycle = Utils.findRequiredViewAsType(source, R.id.rl_recycle, "field 'rl_recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTransInfo target = this.target;
    // A second unbind is an error. Clearing target on the first call is what makes that
    // detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references stops the activity from holding its views after unbind.
    target.top_bar = null;
    target.refreshLayout = null;
    target.rl_recycle = null;
  }
}
