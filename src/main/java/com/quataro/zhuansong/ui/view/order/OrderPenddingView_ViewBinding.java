/*
 * Looks up the pending-order view's child views by id and assigns them to the target's fields.
 * Clicks on the location button, the title, cancel and the driver phone are routed to the target's
 * onClickViews. Cancel and the driver phone are bound for clicks only and get no field on the
 * target. unbind is the exact inverse: it nulls all eleven fields, then detaches and drops the
 * four stored click views, and it may run only once.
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

import com.module.modulebase.view.RatingBar;
import com.quataro.zhuansong.R;

public class OrderPenddingView_ViewBinding implements Unbinder {
  private OrderPenddingView target;

  /**
   * The four clickable views are kept so unbind can detach their listeners; for the cancel and
   * phone views these fields are the only references.
   */
  private View ibLocationTocenterView;

  private View tvTitleView;

  private View tvCancelView;

  private View tvDriverPhoneView;

  @UiThread
  public OrderPenddingView_ViewBinding(OrderPenddingView target) {
    // Uses the target as the root for every id lookup.
    this(target, target);
  }

  @UiThread
  public OrderPenddingView_ViewBinding(final OrderPenddingView target, View source) {
    this.target = target;

    View view;
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // findRequiredView throws if the id is missing under source; the description string only
    // appears in that error.
    view = Utils.findRequiredView(source, R.id.ib_location_tocenter, "field 'ib_location_tocenter' and method 'onClickViews'");
    target.ib_location_tocenter = Utils.castView(view, R.id.ib_location_tocenter, "field 'ib_location_tocenter'", ImageButton.class);
    ibLocationTocenterView = view;
    // The debouncing listener filters rapid repeat clicks, then forwards the view so onClickViews
    // can switch on its id.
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
    // The driver-info and countdown views are bound as plain fields; setPoints toggles their
    // visibility.
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.rt_rating = Utils.findRequiredViewAsType(source, R.id.rt_rating, "field 'rt_rating'", RatingBar.class);
    target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
    target.ll_driver_info = Utils.findRequiredViewAsType(source, R.id.ll_driver_info, "field 'll_driver_info'", LinearLayout.class);
    target.ll_count_down = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'll_count_down'", LinearLayout.class);
    // Bound for clicks only, because the target has no cancel or phone field.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickViews'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_driver_phone, "method 'onClickViews'");
    tvDriverPhoneView = view;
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
    OrderPenddingView target = this.target;
    // A second call throws, so each binding is unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first; the bottom-sheet callback in the target checks
    // ib_location_tocenter for null for this reason.
    target.coordinatorLayout = null;
    target.ib_location_tocenter = null;
    target.ll_bottom_container = null;
    target.tv_count_down = null;
    target.rl_recycle = null;
    target.tv_title = null;
    target.tv_driver_name = null;
    target.rt_rating = null;
    target.tv_rating = null;
    target.ll_driver_info = null;
    target.ll_count_down = null;

    // Every listener captures target, so detaching them releases the view from this binding.
    ibLocationTocenterView.setOnClickListener(null);
    ibLocationTocenterView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvDriverPhoneView.setOnClickListener(null);
    tvDriverPhoneView = null;
  }
}
