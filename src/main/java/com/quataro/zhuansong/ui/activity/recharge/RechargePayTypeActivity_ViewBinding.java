/*
 * Connects RechargePayTypeActivity's layout views to its @BindView fields and sends taps on the
 * WeChat row, the Alipay row and the confirm button to onClickViews. The three clickable views are
 * kept in fields so that unbind can detach their listeners. Binding has to happen after the layout
 * is set, and unbind may be called only once.
 */
package com.quataro.zhuansong.ui.activity.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;

public class RechargePayTypeActivity_ViewBinding implements Unbinder {
  private RechargePayTypeActivity target;

  private View view2131296517;

  private View view2131296480;

  private View view2131296318;

  @UiThread
  public RechargePayTypeActivity_ViewBinding(RechargePayTypeActivity target) {
    // Binds against the window's decor view, so every view must already be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargePayTypeActivity_ViewBinding(final RechargePayTypeActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type fails here, when binding, instead of later in
    // use.
    target.tool_bar_view = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'tool_bar_view'", ToolBarView.class);
    target.iv_wechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'iv_wechat'", ImageView.class);
    target.iv_ali = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'iv_ali'", ImageView.class);
    target.tv_money_value = Utils.findRequiredViewAsType(source, R.id.tv_money_value, "field 'tv_money_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wechat_pay, "method 'onClickViews'");
    view2131296517 = view;
    // The debouncing listener drops rapid repeat taps before they reach onClickViews.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViews(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "method 'onClickViews'");
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViews(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickViews'");
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViews(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargePayTypeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar_view = null;
    target.iv_wechat = null;
    target.iv_ali = null;
    target.tv_money_value = null;

    // Removing the listeners stops the views from keeping references to the activity.
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
  }
}
