/*
 * Connects an OrderDoneView to the views in its layout. The constructor finds each required child
 * by id and stores it in the target's matching field. The location button, title, repeat-order,
 * comment and driver-phone views get click listeners that all forward the clicked view to
 * target.onClickViews, which switches on its id. The five clicked views are also kept here so
 * unbind can remove their listeners after nulling the target's fields; unbind works only once.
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

public class OrderDoneView_ViewBinding implements Unbinder {
  private OrderDoneView target;

  private View viewIbLocationTocenter;

  private View viewTvTitle;

  private View viewTvOpAgain;

  private View viewTvOpComment;

  private View viewTvDriverPhone;

  /**
   * Looks up ids inside the target itself, so the layout must already be in place within
   * OrderDoneView when this runs.
   */
  @UiThread
  public OrderDoneView_ViewBinding(OrderDoneView target) {
    this(target, target);
  }

  @UiThread
  public OrderDoneView_ViewBinding(final OrderDoneView target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws at once, and the quoted text names the field
    // or method that needed it.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_location_tocenter, "field 'ib_location_tocenter' and method 'onClickViews'");
    target.ib_location_tocenter = Utils.castView(view, R.id.ib_location_tocenter, "field 'ib_location_tocenter'", ImageButton.class);
    viewIbLocationTocenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    target.ll_bottom_container = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'll_bottom_container'", LinearLayout.class);
    target.rl_recycle = Utils.findRequiredViewAsType(source, R.id.rl_recycle, "field 'rl_recycle'", RecyclerView.class);
    // tv_title is bound both as a field and as a click source, which is what lets the track-dialog
    // case in onClickViews run.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClickViews'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    viewTvTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.rt_rating = Utils.findRequiredViewAsType(source, R.id.rt_rating, "field 'rt_rating'", RatingBar.class);
    target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_op_again, "field 'tv_op_again' and method 'onClickViews'");
    target.tv_op_again = Utils.castView(view, R.id.tv_op_again, "field 'tv_op_again'", TextView.class);
    viewTvOpAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_op_comment, "field 'tv_op_comment' and method 'onClickViews'");
    target.tv_op_comment = Utils.castView(view, R.id.tv_op_comment, "field 'tv_op_comment'", TextView.class);
    viewTvOpComment = view;
    // Every listener forwards to the same method, so adding a clickable id means handling it in
    // the switch of OrderDoneView.onClickViews as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    // The driver-phone view is wired for clicks only; OrderDoneView keeps no field for it, so this
    // private reference is the only one that can later detach the listener.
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
    OrderDoneView target = this.target;
    // Calling unbind twice throws, and target is cleared before the fields so the binding counts
    // as released from this point on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.ib_location_tocenter = null;
    target.ll_bottom_container = null;
    target.rl_recycle = null;
    target.tv_title = null;
    target.tv_driver_name = null;
    target.rt_rating = null;
    target.tv_rating = null;
    target.tv_op_again = null;
    target.tv_op_comment = null;

    // Listeners are removed through the views saved here because the target fields were nulled
    // just above.
    viewIbLocationTocenter.setOnClickListener(null);
    viewIbLocationTocenter = null;
    viewTvTitle.setOnClickListener(null);
    viewTvTitle = null;
    viewTvOpAgain.setOnClickListener(null);
    viewTvOpAgain = null;
    viewTvOpComment.setOnClickListener(null);
    viewTvOpComment = null;
    viewTvDriverPhone.setOnClickListener(null);
    viewTvDriverPhone = null;
  }
}
