/*
 * Binds the remark screen's toolbar and edit box onto ActivityInputOrderRemark and routes confirm
 * taps to onClickViews. The one-argument constructor searches the window's decor view, so the
 * content view must be set first. unbind nulls the fields, removes the listener and drops the
 * target.
 */
package com.quataro.zhuansong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;

public class ActivityInputOrderRemark_ViewBinding implements Unbinder {
  private ActivityInputOrderRemark target;

  private View btnConfirm;

  @UiThread
  public ActivityInputOrderRemark_ViewBinding(ActivityInputOrderRemark target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityInputOrderRemark_ViewBinding(final ActivityInputOrderRemark target, View source) {
    this.target = target;

    View view;
    target.tool_bar_view = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'tool_bar_view'", ToolBarView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    // A missing confirm button throws here, so the layout must include it for the screen to open.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickViews'");
    btnConfirm = view;
    // Debouncing here works together with the fast double click check inside onClickViews.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityInputOrderRemark target = this.target;
    // Throws on a second unbind, since the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar_view = null;
    target.et_remark = null;

    btnConfirm.setOnClickListener(null);
    btnConfirm = null;
  }
}
