/*
 * Binds the login activity's password panel, code panel and toolbar to their layout views by id,
 * and clears those fields again on unbind.
 */
package com.quataro.zhuansong.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.PasswordLoginView;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.quataro.zhuansong.ui.view.VerifyLoginView;

public class ActivityLogin_ViewBinding implements Unbinder {
  private ActivityLogin target;

  @UiThread
  public ActivityLogin_ViewBinding(ActivityLogin target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityLogin_ViewBinding(ActivityLogin target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or of the wrong type, naming the field in
    // its message.
    target.passwordLoginView = Utils.findRequiredViewAsType(source, R.id.v_login_view, "field 'passwordLoginView'", PasswordLoginView.class);
    target.verifyLoginView = Utils.findRequiredViewAsType(source, R.id.v_verify_view, "field 'verifyLoginView'", VerifyLoginView.class);
    target.tool_bar_view = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'tool_bar_view'", ToolBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLogin target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordLoginView = null;
    target.verifyLoginView = null;
    target.tool_bar_view = null;
  }
}
