/*
 * Connects an AssistBuyPreOrderView to the child views in its layout and sends their clicks back
 * to it. The constructor looks up each child by resource id under a source view and stores it in
 * the target's fields. For seven clickable containers it also keeps its own reference and installs
 * a click listener that calls target.onClickViews. unbind reverses this and must run at most once:
 * it clears the target's fields, then detaches each listener and drops the kept references, so the
 * view tree no longer points back at the target.
 */
package com.quataro.zhuansong.ui.view.assistbuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;

public class AssistBuyPreOrderView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is what marks the binding as already
   * released.
   */
  private AssistBuyPreOrderView target;

  /**
   * This field and the six below keep the clickable views, so unbind can still remove their
   * listeners after the target's own fields have been nulled.
   */
  private View sllPredictPriceView;

  private View llAssignDestinationView;

  private View tvChooseAddress1View;

  private View rlAddress1View;

  private View sllTipView;

  private View sllCouponView;

  private View llAgreementView;

  @UiThread
  public AssistBuyPreOrderView_ViewBinding(AssistBuyPreOrderView target) {
    // Uses the target itself as the root to search, so its children must already be present in the
    // tree when this runs.
    this(target, target);
  }

  @UiThread
  public AssistBuyPreOrderView_ViewBinding(final AssistBuyPreOrderView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the source tree or the view has a different
    // type; the quoted text names the field in that error.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvRemarkLength = Utils.findRequiredViewAsType(source, R.id.tv_remark_length, "field 'tvRemarkLength'", TextView.class);
    target.recyclerViewLabel = Utils.findRequiredViewAsType(source, R.id.recyclerView_label, "field 'recyclerViewLabel'", RecyclerView.class);
    target.tvPredictPrice = Utils.findRequiredViewAsType(source, R.id.tv_predict_price, "field 'tvPredictPrice'", TextView.class);
    // Clickable views are first found as plain Views and then cast, so the same instance goes into
    // both the target field and the local reference that unbind uses.
    view = Utils.findRequiredView(source, R.id.sll_predict_price, "field 'sllPredictPrice' and method 'onClickViews'");
    target.sllPredictPrice = Utils.castView(view, R.id.sll_predict_price, "field 'sllPredictPrice'", ShadowLinearLayout.class);
    sllPredictPriceView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled. Every clickable view forwards to the same onClickViews, which has to tell them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    target.tvAssignDestination = Utils.findRequiredViewAsType(source, R.id.tv_assign_destination, "field 'tvAssignDestination'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_assign_destination, "field 'llAssignDestination' and method 'onClickViews'");
    target.llAssignDestination = Utils.castView(view, R.id.ll_assign_destination, "field 'llAssignDestination'", LinearLayout.class);
    llAssignDestinationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    target.ivStartDot = Utils.findRequiredViewAsType(source, R.id.iv_start_dot, "field 'ivStartDot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_address_1, "field 'tvChooseAddress1' and method 'onClickViews'");
    target.tvChooseAddress1 = Utils.castView(view, R.id.tv_choose_address_1, "field 'tvChooseAddress1'", TextView.class);
    tvChooseAddress1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    target.tvAddressNotice1 = Utils.findRequiredViewAsType(source, R.id.tv_address_notice_1, "field 'tvAddressNotice1'", TextView.class);
    target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_address_1, "field 'tvAddress1'", TextView.class);
    target.tvAddressDetail1 = Utils.findRequiredViewAsType(source, R.id.tv_address_detail_1, "field 'tvAddressDetail1'", TextView.class);
    target.llAddress1 = Utils.findRequiredViewAsType(source, R.id.ll_address_1, "field 'llAddress1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_address_1, "field 'rlAddress1' and method 'onClickViews'");
    target.rlAddress1 = Utils.castView(view, R.id.rl_address_1, "field 'rlAddress1'", RelativeLayout.class);
    rlAddress1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sll_tip, "field 'sllTip' and method 'onClickViews'");
    target.sllTip = Utils.castView(view, R.id.sll_tip, "field 'sllTip'", ShadowLinearLayout.class);
    sllTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sll_coupon, "field 'sllCoupon' and method 'onClickViews'");
    target.sllCoupon = Utils.castView(view, R.id.sll_coupon, "field 'sllCoupon'", ShadowLinearLayout.class);
    sllCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    // cbAgreement is only bound here and gets no listener; clicks on the surrounding llAgreement
    // are the ones routed to onClickViews.
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.tv_service_agreement = Utils.findRequiredViewAsType(source, R.id.tv_service_agreement, "field 'tv_service_agreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_agreement, "field 'llAgreement' and method 'onClickViews'");
    target.llAgreement = Utils.castView(view, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    llAgreementView = view;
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
    AssistBuyPreOrderView target = this.target;
    // A second call fails at once instead of working on a target that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so even a partial unbind leaves the binding marked as
    // released.
    this.target = null;

    target.etRemark = null;
    target.tvRemarkLength = null;
    target.recyclerViewLabel = null;
    target.tvPredictPrice = null;
    target.sllPredictPrice = null;
    target.tvAssignDestination = null;
    target.llAssignDestination = null;
    target.ivStartDot = null;
    target.tvChooseAddress1 = null;
    target.tvAddressNotice1 = null;
    target.tvAddress1 = null;
    target.tvAddressDetail1 = null;
    target.llAddress1 = null;
    target.rlAddress1 = null;
    target.tvTip = null;
    target.sllTip = null;
    target.tvCoupon = null;
    target.sllCoupon = null;
    target.cbAgreement = null;
    target.tv_service_agreement = null;
    target.llAgreement = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views stop
    // holding a reference to it.
    sllPredictPriceView.setOnClickListener(null);
    sllPredictPriceView = null;
    llAssignDestinationView.setOnClickListener(null);
    llAssignDestinationView = null;
    tvChooseAddress1View.setOnClickListener(null);
    tvChooseAddress1View = null;
    rlAddress1View.setOnClickListener(null);
    rlAddress1View = null;
    sllTipView.setOnClickListener(null);
    sllTipView = null;
    sllCouponView.setOnClickListener(null);
    sllCouponView = null;
    llAgreementView.setOnClickListener(null);
    llAgreementView = null;
  }
}
