/*
 * Wires a HomeLocationView to the views in its layout and later undoes that wiring. The
 * two-argument constructor looks up each required view by id under source and stores typed
 * references in the target's fields. It also attaches debouncing click listeners that all forward
 * to target.onClickViews, so that method must tell the clicks apart by view id. Views that carry a
 * listener are also kept in private fields so unbind can detach them. unbind may run only once;
 * afterwards the target's view fields are null and the listeners are gone.
 */
package com.quataro.zhuansong.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;

public class HomeLocationView_ViewBinding implements Unbinder {
  /**
   * Holds the bound HomeLocationView until unbind; null afterwards marks the bindings as cleared
   * and makes a second unbind throw.
   */
  private HomeLocationView target;

  /**
   * This and the following View fields exist only so unbind can reach each clickable view again
   * and remove its listener.
   */
  private View mstvSendView;

  private View mstvReceiveView;

  private View mstvBuyView;

  private View tvShowOrderView;

  private View tvChooseAddress1View;

  private View tvChooseAddress2View;

  private View rlAddress1View;

  private View rlAddress2View;

  @UiThread
  public HomeLocationView_ViewBinding(HomeLocationView target) {
    // Uses the target itself as the search root, so its layout must already be inflated into it
    // before this constructor runs.
    this(target, target);
  }

  @UiThread
  public HomeLocationView_ViewBinding(final HomeLocationView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view has another type;
    // the quoted text names the field in that error message.
    target.sll_order = Utils.findRequiredViewAsType(source, R.id.sll_order, "field 'sll_order'", ShadowLinearLayout.class);
    target.tv_order_count = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tv_order_count'", TextView.class);
    target.ll_address_1 = Utils.findRequiredViewAsType(source, R.id.ll_address_1, "field 'll_address_1'", LinearLayout.class);
    target.tv_address_notice_1 = Utils.findRequiredViewAsType(source, R.id.tv_address_notice_1, "field 'tv_address_notice_1'", TextView.class);
    target.tv_address_1 = Utils.findRequiredViewAsType(source, R.id.tv_address_1, "field 'tv_address_1'", TextView.class);
    target.tv_address_detail_1 = Utils.findRequiredViewAsType(source, R.id.tv_address_detail_1, "field 'tv_address_detail_1'", TextView.class);
    target.ll_address_2 = Utils.findRequiredViewAsType(source, R.id.ll_address_2, "field 'll_address_2'", LinearLayout.class);
    target.tv_address_notice_2 = Utils.findRequiredViewAsType(source, R.id.tv_address_notice_2, "field 'tv_address_notice_2'", TextView.class);
    target.tv_address_2 = Utils.findRequiredViewAsType(source, R.id.tv_address_2, "field 'tv_address_2'", TextView.class);
    target.tv_address_detail_2 = Utils.findRequiredViewAsType(source, R.id.tv_address_detail_2, "field 'tv_address_detail_2'", TextView.class);
    // For a view that is both a field and a click source, it is looked up once and then cast, so
    // the field and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.mstv_send, "field 'mstv_send' and method 'onClickViews'");
    target.mstv_send = Utils.castView(view, R.id.mstv_send, "field 'mstv_send'", MainSendTypeView.class);
    mstvSendView = view;
    // The debouncing listener ignores clicks until the main thread runs a reset it posts after the
    // first click, so a quick double tap calls onClickViews once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mstv_receive, "field 'mstv_receive' and method 'onClickViews'");
    target.mstv_receive = Utils.castView(view, R.id.mstv_receive, "field 'mstv_receive'", MainSendTypeView.class);
    mstvReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mstv_buy, "field 'mstv_buy' and method 'onClickViews'");
    target.mstv_buy = Utils.castView(view, R.id.mstv_buy, "field 'mstv_buy'", MainSendTypeView.class);
    mstvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    // From here on the views are click sources only: nothing is assigned on target, and the found
    // view is kept solely in this binding's own field.
    view = Utils.findRequiredView(source, R.id.tv_show_order, "method 'onClickViews'");
    tvShowOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_address_1, "method 'onClickViews'");
    tvChooseAddress1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_address_2, "method 'onClickViews'");
    tvChooseAddress2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address_1, "method 'onClickViews'");
    rlAddress1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address_2, "method 'onClickViews'");
    rlAddress2View = view;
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
    HomeLocationView target = this.target;
    // A second unbind fails loudly instead of nulling already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the held target first means a failure further down still leaves this binding marked
    // as cleared.
    this.target = null;

    target.sll_order = null;
    target.tv_order_count = null;
    target.ll_address_1 = null;
    target.tv_address_notice_1 = null;
    target.tv_address_1 = null;
    target.tv_address_detail_1 = null;
    target.ll_address_2 = null;
    target.tv_address_notice_2 = null;
    target.tv_address_2 = null;
    target.tv_address_detail_2 = null;
    target.mstv_send = null;
    target.mstv_receive = null;
    target.mstv_buy = null;

    // Setting the listener to null drops the anonymous listener's reference to target, so the view
    // no longer keeps the HomeLocationView reachable through it.
    mstvSendView.setOnClickListener(null);
    mstvSendView = null;
    mstvReceiveView.setOnClickListener(null);
    mstvReceiveView = null;
    mstvBuyView.setOnClickListener(null);
    mstvBuyView = null;
    tvShowOrderView.setOnClickListener(null);
    tvShowOrderView = null;
    tvChooseAddress1View.setOnClickListener(null);
    tvChooseAddress1View = null;
    tvChooseAddress2View.setOnClickListener(null);
    tvChooseAddress2View = null;
    rlAddress1View.setOnClickListener(null);
    rlAddress1View = null;
    rlAddress2View.setOnClickListener(null);
    rlAddress2View = null;
  }
}
