/*
 * Links AccountSecuryActivity's toolbar, title and RecyclerView fields to views found under a root
 * view, which defaults to the window's decor view, and clears them on unbind. unbind may run only
 * once: target is then null, so a second call throws.
 */
package com.quataro.zhuansong.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;

public class AccountSecuryActivity_ViewBinding implements Unbinder {
  private AccountSecuryActivity target;

  @UiThread
  public AccountSecuryActivity_ViewBinding(AccountSecuryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecuryActivity_ViewBinding(AccountSecuryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and its
    // message names the field given here.
    target.tool_bar_view = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'tool_bar_view'", ToolBarView.class);
    target.tv_tilte = Utils.findRequiredViewAsType(source, R.id.tv_tilte, "field 'tv_tilte'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecuryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar_view = null;
    target.tv_tilte = null;
    target.recyclerview = null;
  }
}
