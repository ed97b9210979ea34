/*
 * Connects an OrderReservationView to the views in its layout. The constructor looks up each
 * required view by id and stores it in the target's field, then attaches debounced click listeners
 * that call onClickViews on the recenter button, the title and the cancel text. unbind undoes this
 * by clearing the fields and removing the listeners, and it may run only once.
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

public class OrderReservationView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private OrderReservationView target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View ibLocationTocenterView;

  private View tvTitleView;

  private View tvCancelView;

  @UiThread
  public OrderReservationView_ViewBinding(OrderReservationView target) {
    // Uses the target view itself as the root that is searched for the ids.
    this(target, target);
  }

  @UiThread
  public OrderReservationView_ViewBinding(final OrderReservationView target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when its id is missing from the layout, so binding fails unless
    // every one of these views is present.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_location_tocenter, "field 'ib_location_tocenter' and method 'onClickViews'");
    target.ib_location_tocenter = Utils.castView(view, R.id.ib_location_tocenter, "field 'ib_location_tocenter'", ImageButton.class);
    ibLocationTocenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    target.ll_bottom_container = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'll_bottom_container'", LinearLayout.class);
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
    target.tv_reversation_notice = Utils.findRequiredViewAsType(source, R.id.tv_reversation_notice, "field 'tv_reversation_notice'", TextView.class);
    // tv_cancel has no field on the target; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickViews'");
    tvCancelView = view;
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
    OrderReservationView target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.ib_location_tocenter = null;
    target.ll_bottom_container = null;
    target.rl_recycle = null;
    target.tv_title = null;
    target.tv_reversation_notice = null;

    // Removing the listeners drops their captured references to target.
    ibLocationTocenterView.setOnClickListener(null);
    ibLocationTocenterView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
