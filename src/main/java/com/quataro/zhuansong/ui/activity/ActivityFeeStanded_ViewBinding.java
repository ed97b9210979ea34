/*
 * Binds the fee-standard screen's single top bar onto ActivityFeeStanded and clears it on unbind.
 * The one-argument constructor searches the window's decor view, so the content view must be set
 * first.
 */
package com.quataro.zhuansong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.modulebase.view.TopView;
import com.quataro.zhuansong.R;

public class ActivityFeeStanded_ViewBinding implements Unbinder {
  private ActivityFeeStanded target;

  @UiThread
  public ActivityFeeStanded_ViewBinding(ActivityFeeStanded target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityFeeStanded_ViewBinding(ActivityFeeStanded target, View source) {
    this.target = target;

    target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", TopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFeeStanded target = this.target;
    // A second unbind throws, because the target was already nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_bar = null;
  }
}
