/*
 * Connects ChangePWDActivity's view fields to views found in its window, and routes clicks on the
 * forgot-password link, the confirm button and both eye icons to onClickViews. The constructor
 * must run before the activity reads any of these fields. unbind clears the fields and removes
 * each click listener, and it can succeed only once per binding.
 */
package com.quataro.zhuansong.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;

public class ChangePWDActivity_ViewBinding implements Unbinder {
  private ChangePWDActivity target;

  /**
   * Keeps the btn_confirm view set in the constructor, so unbind can remove its click listener.
   */
  private View view2131296318;

  /**
   * Keeps the iv_eye_pwd view for listener removal in unbind.
   */
  private View view2131296444;

  /**
   * Keeps the tv_forgot_pwd view for listener removal in unbind.
   */
  private View view2131296736;

  /**
   * Keeps the iv_eye_repwd view for listener removal in unbind.
   */
  private View view2131296445;

  @UiThread
  public ChangePWDActivity_ViewBinding(ChangePWDActivity target) {
    // Searches from the window's decor view, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePWDActivity_ViewBinding(final ChangePWDActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field description when the id is missing or
    // the view has another type, so a layout mismatch fails here at bind time.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "field 'tv_forgot_pwd' and method 'onClickViews'");
    target.tv_forgot_pwd = Utils.castView(view, R.id.tv_forgot_pwd, "field 'tv_forgot_pwd'", TextView.class);
    view2131296736 = view;
    // DebouncingOnClickListener ignores further clicks until the main loop re-enables it, so a
    // fast double tap reaches onClickViews only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViews(clicked);
      }
    });
    target.tool_bar_view = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'tool_bar_view'", ToolBarView.class);
    target.et_password_1 = Utils.findRequiredViewAsType(source, R.id.et_password_1, "field 'et_password_1'", EditText.class);
    target.et_password_2 = Utils.findRequiredViewAsType(source, R.id.et_password_2, "field 'et_password_2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClickViews'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViews(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye_pwd, "field 'iv_eye_pwd' and method 'onClickViews'");
    target.iv_eye_pwd = Utils.castView(view, R.id.iv_eye_pwd, "field 'iv_eye_pwd'", ImageView.class);
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViews(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye_repwd, "field 'iv_eye_repwd' and method 'onClickViews'");
    target.iv_eye_repwd = Utils.castView(view, R.id.iv_eye_repwd, "field 'iv_eye_repwd'", ImageView.class);
    view2131296445 = view;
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
    ChangePWDActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view fields so the activity holds none of these views after unbinding.
    target.tv_title = null;
    target.tv_forgot_pwd = null;
    target.tool_bar_view = null;
    target.et_password_1 = null;
    target.et_password_2 = null;
    target.btn_confirm = null;
    target.iv_eye_pwd = null;
    target.iv_eye_repwd = null;

    // Each listener captures target, so it is removed and its view reference dropped so the views
    // stop pointing back at the activity.
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
  }
}
