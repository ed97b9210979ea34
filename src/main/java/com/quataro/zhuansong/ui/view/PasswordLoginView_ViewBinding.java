/*
 * Connects PasswordLoginView's fields and click handling to its inflated layout and later undoes
 * both. The constructor finds the phone, password, eye and agreement views and stores them on the
 * target. It also attaches debouncing listeners for six clickable ids, all forwarding to
 * target.onClickViews, which then tells them apart by id. unbind nulls the target's fields,
 * removes every listener and marks the binding cleared; a second call throws
 * IllegalStateException.
 */
package com.quataro.zhuansong.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;

public class PasswordLoginView_ViewBinding implements Unbinder {
  private PasswordLoginView target;

  /**
   * This and the following View fields exist only so unbind can find each clickable view again and
   * remove its listener.
   */
  private View ivEyeView;

  private View btnConfirmView;

  private View tvGotoRegisterView;

  private View tvForgotPwdView;

  private View ibWechatLoginView;

  private View tvProServiceAgreemenntView;

  @UiThread
  public PasswordLoginView_ViewBinding(PasswordLoginView target) {
    // Searches the target itself, so the layout must already be inflated into it.
    this(target, target);
  }

  @UiThread
  public PasswordLoginView_ViewBinding(final PasswordLoginView target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // iv_eye is both a field and a click source: it is looked up once and cast, so the field and
    // the listener share one instance.
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'iv_eye' and method 'onClickViews'");
    target.iv_eye = Utils.castView(view, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
    ivEyeView = view;
    // The debouncing listener ignores clicks until a reset it posts after the first click has run,
    // so a rapid double tap reaches onClickViews once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    // The checkbox is bound as a field only; checking it fires no callback, and its state is read
    // only when confirm is clicked.
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    // From here on the views are click sources only: nothing is set on target, and each view is
    // kept in this binding's own field for unbind.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickViews'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_register, "method 'onClickViews'");
    tvGotoRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "method 'onClickViews'");
    tvForgotPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_wechat_login, "method 'onClickViews'");
    ibWechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pro_service_agreemennt, "method 'onClickViews'");
    tvProServiceAgreemenntView = view;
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
    PasswordLoginView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the held target first means a failure further down still leaves this binding marked
    // as cleared.
    this.target = null;

    target.et_phone = null;
    target.et_password = null;
    target.iv_eye = null;
    target.cb_agreement = null;

    // Removing the listeners drops their reference to target, so the views no longer keep the
    // PasswordLoginView reachable through them.
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    tvGotoRegisterView.setOnClickListener(null);
    tvGotoRegisterView = null;
    tvForgotPwdView.setOnClickListener(null);
    tvForgotPwdView = null;
    ibWechatLoginView.setOnClickListener(null);
    ibWechatLoginView = null;
    tvProServiceAgreemenntView.setOnClickListener(null);
    tvProServiceAgreemenntView = null;
  }
}
