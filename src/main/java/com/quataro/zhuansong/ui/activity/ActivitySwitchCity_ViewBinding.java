/*
 * Binds only ActivitySwitchCity's top bar; the activity looks up its other views itself. unbind
 * clears that field, and a second unbind throws because target is nulled first.
 */
package com.quataro.zhuansong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.modulebase.view.TopView;
import com.quataro.zhuansong.R;

public class ActivitySwitchCity_ViewBinding implements Unbinder {
  private ActivitySwitchCity target;

  @UiThread
  public ActivitySwitchCity_ViewBinding(ActivitySwitchCity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySwitchCity_ViewBinding(ActivitySwitchCity target, View source) {
    this.target = target;

    target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", TopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySwitchCity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_bar = null;
  }
}
