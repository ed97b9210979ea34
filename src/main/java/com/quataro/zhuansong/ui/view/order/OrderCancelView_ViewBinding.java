/*
 * Connects an OrderCancelView to the views inside its layout. The constructor looks up each
 * required child by id and stores it in the matching field of the target. The location button, the
 * repeat-order text and the driver-phone text get click listeners that all forward the clicked
 * view to target.onClickViews. Those three clicked views are also kept here so that unbind can
 * later detach their listeners, after which every bound field of the target is null.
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

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;

public class OrderCancelView_ViewBinding implements Unbinder {
  private OrderCancelView target;

  private View viewIbLocationTocenter;

  private View viewTvOpAgain;

  private View viewTvDriverPhone;

  /**
   * Uses the target itself as the root for every lookup, so the ids must belong to views already
   * inside OrderCancelView when this runs.
   */
  @UiThread
  public OrderCancelView_ViewBinding(OrderCancelView target) {
    this(target, target);
  }

  @UiThread
  public OrderCancelView_ViewBinding(final OrderCancelView target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws at once if the id is missing from source or the view has
    // another class, naming the quoted field or method in the message, so a layout lacking any of
    // these ids fails here.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_location_tocenter, "field 'ib_location_tocenter' and method 'onClickViews'");
    target.ib_location_tocenter = Utils.castView(view, R.id.ib_location_tocenter, "field 'ib_location_tocenter'", ImageButton.class);
    viewIbLocationTocenter = view;
    // The debouncing listener filters clicks that arrive in quick succession and passes the
    // clicked view on, so onClickViews can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    target.ll_bottom_container = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'll_bottom_container'", LinearLayout.class);
    target.rl_recycle = Utils.findRequiredViewAsType(source, R.id.rl_recycle, "field 'rl_recycle'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_op_again, "field 'tv_op_again' and method 'onClickViews'");
    target.tv_op_again = Utils.castView(view, R.id.tv_op_again, "field 'tv_op_again'", TextView.class);
    // Kept privately only so unbind can remove this listener after the target field has been
    // nulled.
    viewTvOpAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.rt_rating = Utils.findRequiredViewAsType(source, R.id.rt_rating, "field 'rt_rating'", RatingBar.class);
    target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
    target.ll_driver_info = Utils.findRequiredViewAsType(source, R.id.ll_driver_info, "field 'll_driver_info'", LinearLayout.class);
    target.sll_driver_info = Utils.findRequiredViewAsType(source, R.id.sll_driver_info, "field 'sll_driver_info'", ShadowLinearLayout.class);
    target.tv_cancel_reason = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'tv_cancel_reason'", TextView.class);
    // tv_driver_phone is wired for clicks only, with no field on the target, so this private
    // reference is the only handle that can later remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_driver_phone, "method 'onClickViews'");
    viewTvDriverPhone = view;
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
    OrderCancelView target = this.target;
    // A second unbind throws instead of running again, and clearing this.target before anything
    // else marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.ib_location_tocenter = null;
    target.ll_bottom_container = null;
    target.rl_recycle = null;
    target.tv_title = null;
    target.tv_op_again = null;
    target.tv_driver_name = null;
    target.rt_rating = null;
    target.tv_rating = null;
    target.ll_driver_info = null;
    target.sll_driver_info = null;
    target.tv_cancel_reason = null;

    // Listeners are detached through the views saved here because the target fields were nulled
    // just above, and tv_driver_phone never had a target field.
    viewIbLocationTocenter.setOnClickListener(null);
    viewIbLocationTocenter = null;
    viewTvOpAgain.setOnClickListener(null);
    viewTvOpAgain = null;
    viewTvDriverPhone.setOnClickListener(null);
    viewTvDriverPhone = null;
  }
}
