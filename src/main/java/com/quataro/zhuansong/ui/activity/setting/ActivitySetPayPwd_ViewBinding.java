/*
 * Binds the pay-password screen's views to an ActivitySetPayPwd. Two password EditTexts and two
 * eye ImageViews are stored in the activity's fields, and clicks on both eyes, the confirm button
 * and the close button all go to the activity's onClickViews. The constructor searches an existing
 * view tree, so it must run after the layout is set. unbind reverses the work exactly once.
 */
package com.quataro.zhuansong.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;

public class ActivitySetPayPwd_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared.
   */
  private ActivitySetPayPwd target;

  /**
   * Each clicked view is kept here, even ones with no field in the activity, so that unbind can
   * detach its listener.
   */
  private View ivEyePwdView;
  private View ivEyeRepwdView;
  private View btnConfirmView;
  private View ibCloseView;

  @UiThread
  public ActivitySetPayPwd_ViewBinding(ActivitySetPayPwd target) {
    // Searches the window's decor view, so every id must belong to the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySetPayPwd_ViewBinding(final ActivitySetPayPwd target, View source) {
    this.target = target;

    View view;
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_re_password = Utils.findRequiredViewAsType(source, R.id.et_re_password, "field 'et_re_password'", EditText.class);
    // findRequiredView throws with this description if the id is absent. A missing view therefore
    // fails at bind time instead of as a later NullPointerException.
    view = Utils.findRequiredView(source, R.id.iv_eye_pwd, "field 'iv_eye_pwd' and method 'onClickViews'");
    target.iv_eye_pwd = Utils.castView(view, R.id.iv_eye_pwd, "field 'iv_eye_pwd'", ImageView.class);
    ivEyePwdView = view;
    // DebouncingOnClickListener drops repeat clicks until it re-enables, so a quick double tap
    // reaches onClickViews once. All four views share that one handler, which has to tell them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye_repwd, "field 'iv_eye_repwd' and method 'onClickViews'");
    target.iv_eye_repwd = Utils.castView(view, R.id.iv_eye_repwd, "field 'iv_eye_repwd'", ImageView.class);
    ivEyeRepwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickViews'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickViews'");
    ibCloseView = view;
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
    ActivitySetPayPwd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind call hits the exception above.
    this.target = null;

    target.et_password = null;
    target.et_re_password = null;
    target.iv_eye_pwd = null;
    target.iv_eye_repwd = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    ivEyePwdView.setOnClickListener(null);
    ivEyePwdView = null;
    ivEyeRepwdView.setOnClickListener(null);
    ivEyeRepwdView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
  }
}
