/*
 * Binds OrderLogisDialog's top_bar and rl_recycle from a view hierarchy and clears them on unbind.
 * The one-argument constructor searches the dialog window's decor view, so the dialog's content
 * must already be set before binding; otherwise findRequiredViewAsType throws for the missing ids.
 */
package com.quataro.zhuansong.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.modulebase.view.TopView;
import com.quataro.zhuansong.R;

public class OrderLogisDialog_ViewBinding implements Unbinder {
  private OrderLogisDialog target;

  @UiThread
  public OrderLogisDialog_ViewBinding(OrderLogisDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderLogisDialog_ViewBinding(OrderLogisDialog target, View source) {
    this.target = target;

    target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", TopView.class);
    target.rl_recycle = Utils.findRequiredViewAsType(source, R.id.rl_recycle, "field 'rl_recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderLogisDialog target = this.target;
    // Calling unbind twice throws instead of clearing nothing; the null target is the only marker
    // that bindings are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_bar = null;
    target.rl_recycle = null;
  }
}
