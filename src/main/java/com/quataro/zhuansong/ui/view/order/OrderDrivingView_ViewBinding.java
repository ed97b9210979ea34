/*
 * Connects OrderDrivingView to its layout. The constructor looks up each required view by id in
 * source, stores it in the target's fields, and gives the recenter button, title, phone and cancel
 * views click listeners that all call onClickViews. Those four views are also kept in fields here
 * so that unbind can detach their listeners. unbind may run only once, and afterwards the target's
 * view fields are null.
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

public class OrderDrivingView_ViewBinding implements Unbinder {
  private OrderDrivingView target;

  private View view7f09009f;

  private View view7f0901c8;

  private View view7f0901d9;

  private View view7f090220;

  @UiThread
  public OrderDrivingView_ViewBinding(OrderDrivingView target) {
    // Uses the target itself as the root, so every id must lie inside OrderDrivingView's own view
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public OrderDrivingView_ViewBinding(final OrderDrivingView target, View source) {
    this.target = target;

    View view;
    // A findRequired lookup fails at once if the id is missing from source or the view has a
    // different type, so a layout change shows up here, not later as a null field.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_location_tocenter, "field 'ib_location_tocenter' and method 'onClickViews'");
    target.ib_location_tocenter = Utils.castView(view, R.id.ib_location_tocenter, "field 'ib_location_tocenter'", ImageButton.class);
    view7f09009f = view;
    // A DebouncingOnClickListener ignores further clicks on any view bound this way until its
    // posted reset runs, then passes the view to onClickViews, which switches on its id.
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
    view7f090220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.rt_rating = Utils.findRequiredViewAsType(source, R.id.rt_rating, "field 'rt_rating'", RatingBar.class);
    target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
    target.tv_package_code = Utils.findRequiredViewAsType(source, R.id.tv_package_code, "field 'tv_package_code'", TextView.class);
    // tv_driver_phone and tv_cancel have no field in the view; only the looked-up view is kept
    // here, so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_driver_phone, "method 'onClickViews'");
    view7f0901d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickViews'");
    view7f0901c8 = view;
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
    OrderDrivingView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the view's own code sees null in these fields, which is what the null check
    // on ib_location_tocenter in the sheet callback covers.
    target.coordinatorLayout = null;
    target.ib_location_tocenter = null;
    target.ll_bottom_container = null;
    target.rl_recycle = null;
    target.tv_title = null;
    target.tv_driver_name = null;
    target.rt_rating = null;
    target.tv_rating = null;
    target.tv_package_code = null;

    // Listeners are removed before the references are dropped, so the kept views no longer call
    // into the target.
    view7f09009f.setOnClickListener(null);
    view7f09009f = null;
    view7f090220.setOnClickListener(null);
    view7f090220 = null;
    view7f0901d9.setOnClickListener(null);
    view7f0901d9 = null;
    view7f0901c8.setOnClickListener(null);
    view7f0901c8 = null;
  }
}
