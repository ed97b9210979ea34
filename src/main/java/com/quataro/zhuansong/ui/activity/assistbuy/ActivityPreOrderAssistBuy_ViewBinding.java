/*
 * Binds the pre-order screen's toolbar, order view, price texts, price-info container and confirm
 * button to fields of ActivityPreOrderAssistBuy. Taps on the price-detail text and the confirm
 * button both go to onViewClicked, which must switch on the view id to tell them apart. Both click
 * listeners are debounced. unbind clears every field, detaches both listeners, and throws if
 * called a second time.
 */
package com.quataro.zhuansong.ui.activity.assistbuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.quataro.zhuansong.ui.view.assistbuy.AssistBuyPreOrderView;

public class ActivityPreOrderAssistBuy_ViewBinding implements Unbinder {
  private ActivityPreOrderAssistBuy target;

  /**
   * Holds the raw clickable view so unbind can remove its listener after the field is cleared.
   */
  private View tvPriceDetailView;

  private View btConfirmView;

  @UiThread
  public ActivityPreOrderAssistBuy_ViewBinding(ActivityPreOrderAssistBuy target) {
    // Resolves views from the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPreOrderAssistBuy_ViewBinding(final ActivityPreOrderAssistBuy target, View source) {
    this.target = target;

    View view;
    target.tool_bar_view = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'tool_bar_view'", ToolBarView.class);
    target.assistBuyOrderBaseView = Utils.findRequiredViewAsType(source, R.id.assist_buy_order_base_view, "field 'assistBuyOrderBaseView'", AssistBuyPreOrderView.class);
    target.tvPriceNotie = Utils.findRequiredViewAsType(source, R.id.tv_price_notie, "field 'tvPriceNotie'", TextView.class);
    target.tvTotalLable = Utils.findRequiredViewAsType(source, R.id.tv_total_lable, "field 'tvTotalLable'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // Looked up once as a plain view, then cast, so the same instance serves both the field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_price_detail, "field 'tvPriceDetail' and method 'onViewClicked'");
    target.tvPriceDetail = Utils.castView(view, R.id.tv_price_detail, "field 'tvPriceDetail'", TextView.class);
    tvPriceDetailView = view;
    // Debounced: a quick repeat tap can be dropped rather than calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every lookup here is required; a missing id stops binding at that point, leaving later
    // fields unset.
    target.clPriceInfo = Utils.findRequiredViewAsType(source, R.id.cl_price_info, "field 'clPriceInfo'", ConstraintLayout.class);
    // Shares the handler with the price-detail text, so onViewClicked sees both views.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPreOrderAssistBuy target = this.target;
    // Guards against double unbinding, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.tool_bar_view = null;
    target.assistBuyOrderBaseView = null;
    target.tvPriceNotie = null;
    target.tvTotalLable = null;
    target.tvPrice = null;
    target.tvPriceDetail = null;
    target.clPriceInfo = null;
    target.btConfirm = null;

    // Listeners are detached before the saved views are released, so later taps no longer reach
    // the activity.
    tvPriceDetailView.setOnClickListener(null);
    tvPriceDetailView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
