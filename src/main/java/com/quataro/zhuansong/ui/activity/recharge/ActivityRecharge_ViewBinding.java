/*
 * Binds ActivityRecharge's annotated fields: the constructor finds each view in the source and
 * assigns it to the activity, and wires bt_recharge to onClickViews through a debouncing listener.
 * unbind reverses all of this, and the binding can be cleared only once.
 */
package com.quataro.zhuansong.ui.activity.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;

public class ActivityRecharge_ViewBinding implements Unbinder {
  private ActivityRecharge target;

  /**
   * Keeps the button reference so unbind can detach its click listener.
   */
  private View view7f090039;

  @UiThread
  public ActivityRecharge_ViewBinding(ActivityRecharge target) {
    // Without an explicit root, lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRecharge_ViewBinding(final ActivityRecharge target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when a view is missing or has the wrong type, and the message
    // names the field.
    target.tool_bar_view = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'tool_bar_view'", ToolBarView.class);
    target.tv_money_value = Utils.findRequiredViewAsType(source, R.id.tv_money_value, "field 'tv_money_value'", TextView.class);
    target.rl_recycle = Utils.findRequiredViewAsType(source, R.id.rl_recycle, "field 'rl_recycle'", RecyclerView.class);
    target.tvBanlance = Utils.findRequiredViewAsType(source, R.id.tv_banlance, "field 'tvBanlance'", TextView.class);
    target.tvGive = Utils.findRequiredViewAsType(source, R.id.tv_give, "field 'tvGive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_recharge, "method 'onClickViews'");
    view7f090039 = view;
    // DebouncingOnClickListener drops rapid repeated taps, so one press opens a single payment
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRecharge target = this.target;
    // A second unbind throws, because the target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar_view = null;
    target.tv_money_value = null;
    target.rl_recycle = null;
    target.tvBanlance = null;
    target.tvGive = null;

    view7f090039.setOnClickListener(null);
    view7f090039 = null;
  }
}
