/*
 * Assigns the system-message screen's title bar and two text views from a source view, throwing
 * when any id is absent, and clears them again on unbind.
 */
package com.quataro.zhuansong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.modulebase.view.TopView;
import com.quataro.zhuansong.R;

public class ActivitySysMessageDetail_ViewBinding implements Unbinder {
  private ActivitySysMessageDetail target;

  @UiThread
  public ActivitySysMessageDetail_ViewBinding(ActivitySysMessageDetail target) {
    // The single-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySysMessageDetail_ViewBinding(ActivitySysMessageDetail target, View source) {
    this.target = target;

    target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", TopView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySysMessageDetail target = this.target;
    // Nulling target before clearing the fields makes any repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_bar = null;
    target.tv_title = null;
    target.tv_content = null;
  }
}
