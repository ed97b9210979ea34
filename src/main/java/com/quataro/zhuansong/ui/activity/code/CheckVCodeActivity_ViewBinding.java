/*
 * Connects CheckVCodeActivity's fields to views found by id in the given source view, and fails if
 * a view is missing or has another type. Clicks on tv_resend go to onClickViews through a
 * debouncing listener, and unbind reverses the wiring once.
 */
package com.quataro.zhuansong.ui.activity.code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.tuo.customview.VerificationCodeView;

public class CheckVCodeActivity_ViewBinding implements Unbinder {
  private CheckVCodeActivity target;

  /**
   * Keeps the resend view so that unbind can remove its click listener.
   */
  private View view2131296778;

  @UiThread
  public CheckVCodeActivity_ViewBinding(CheckVCodeActivity target) {
    // Uses the window's decor view as the root to search from.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckVCodeActivity_ViewBinding(final CheckVCodeActivity target, View source) {
    this.target = target;

    View view;
    target.et_code_view = Utils.findRequiredViewAsType(source, R.id.et_code_view, "field 'et_code_view'", VerificationCodeView.class);
    target.tv_release_time = Utils.findRequiredViewAsType(source, R.id.tv_release_time, "field 'tv_release_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tv_resend' and method 'onClickViews'");
    target.tv_resend = Utils.castView(view, R.id.tv_resend, "field 'tv_resend'", TextView.class);
    view2131296778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    target.tool_bar_view = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'tool_bar_view'", ToolBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckVCodeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_code_view = null;
    target.tv_release_time = null;
    target.tv_resend = null;
    target.tool_bar_view = null;

    // Removing the listener stops the view from calling into the activity after unbinding.
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
  }
}
