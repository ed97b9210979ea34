/*
 * Connects OrderPayTypeActivity to the shared layout_order_pay views and sends taps on the
 * balance, WeChat and Alipay rows and on the confirm button to onClickViews. The four clickable
 * views are kept so unbind can detach their listeners. unbind is allowed only once.
 */
package com.quataro.zhuansong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;

public class OrderPayTypeActivity_ViewBinding implements Unbinder {
  private OrderPayTypeActivity target;

  /**
   * Four views are saved, one for each listener that unbind must remove.
   */
  private View viewLlBalance;

  private View viewBtnConfirm;

  private View viewLlWechatPay;

  private View viewLlAliPay;

  @UiThread
  public OrderPayTypeActivity_ViewBinding(OrderPayTypeActivity target) {
    // The decor view is searched, so the layout must be set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayTypeActivity_ViewBinding(final OrderPayTypeActivity target, View source) {
    this.target = target;

    View view;
    target.tool_bar_view = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'tool_bar_view'", ToolBarView.class);
    // ll_balance is both a field and a click source, so it is found once and then cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'll_balance' and method 'onClickViews'");
    target.ll_balance = Utils.castView(view, R.id.ll_balance, "field 'll_balance'", LinearLayout.class);
    viewLlBalance = view;
    // Each of the four listeners is debounced and forwards the tapped view to onClickViews, which
    // tells the rows apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViews(clickedView);
      }
    });
    // The three ImageViews are bound as fields only and take no listener.
    target.iv_balance = Utils.findRequiredViewAsType(source, R.id.iv_balance, "field 'iv_balance'", ImageView.class);
    target.iv_ali = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'iv_ali'", ImageView.class);
    target.iv_wechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'iv_wechat'", ImageView.class);
    // tv_money_value is a plain field and takes no listener.
    target.tv_money_value = Utils.findRequiredViewAsType(source, R.id.tv_money_value, "field 'tv_money_value'", TextView.class);
    // btn_confirm, ll_wechat_pay and ll_ali_pay get no field in the activity; each is looked up
    // only to receive its listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickViews'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViews(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_pay, "method 'onClickViews'");
    viewLlWechatPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViews(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "method 'onClickViews'");
    viewLlAliPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViews(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayTypeActivity target = this.target;
    // unbind is one-shot: clearing target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar_view = null;
    target.ll_balance = null;
    target.iv_balance = null;
    target.iv_ali = null;
    target.iv_wechat = null;
    target.tv_money_value = null;

    // Each saved view loses its listener and is then dropped, so the binding keeps no views and
    // the views keep no path back to the activity.
    viewLlBalance.setOnClickListener(null);
    viewLlBalance = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewLlWechatPay.setOnClickListener(null);
    viewLlWechatPay = null;
    viewLlAliPay.setOnClickListener(null);
    viewLlAliPay = null;
  }
}
