/*
 * Looks up the order-payment view's child views by id and assigns them to the target's fields, and
 * routes clicks on the location button, the title and the pay button to the target's onClickViews.
 * The constructor must run before the fields are used, and unbind reverses every step: it clears
 * the fields, detaches the three listeners and drops the stored views.
 */
package com.quataro.zhuansong.ui.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;

public class OrderNeedPayView_ViewBinding implements Unbinder {
  private OrderNeedPayView target;

  /**
   * Each clickable view is kept here so unbind can detach its listener; for the pay button this is
   * the only reference, because the target has no field for it.
   */
  private View ibLocationTocenterView;

  private View tvTitleView;

  private View tvPayView;

  @UiThread
  public OrderNeedPayView_ViewBinding(OrderNeedPayView target) {
    // Uses the target itself as the root for every id lookup.
    this(target, target);
  }

  @UiThread
  public OrderNeedPayView_ViewBinding(final OrderNeedPayView target, View source) {
    this.target = target;

    View view;
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // findRequiredView throws if the id is absent under source; the description string only feeds
    // that error message.
    view = Utils.findRequiredView(source, R.id.ib_location_tocenter, "field 'ib_location_tocenter' and method 'onClickViews'");
    target.ib_location_tocenter = Utils.castView(view, R.id.ib_location_tocenter, "field 'ib_location_tocenter'", ImageButton.class);
    ibLocationTocenterView = view;
    // The debouncing listener drops rapid repeat clicks before doClick forwards the clicked view,
    // so onClickViews can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    target.ll_bottom_container = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'll_bottom_container'", LinearLayout.class);
    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    target.rl_recycle = Utils.findRequiredViewAsType(source, R.id.rl_recycle, "field 'rl_recycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClickViews'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    // Bound for clicks only, so nothing is assigned on the target.
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClickViews'");
    tvPayView = view;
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
    OrderNeedPayView target = this.target;
    // A second unbind throws, so each binding may be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.ib_location_tocenter = null;
    target.ll_bottom_container = null;
    target.tv_count_down = null;
    target.rl_recycle = null;
    target.tv_title = null;

    // The anonymous listeners capture target, so detaching them drops the last references this
    // binding holds to it.
    ibLocationTocenterView.setOnClickListener(null);
    ibLocationTocenterView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
