/*
 * Binds the cancel-order screen's views onto ActivityCancelOrder fields and routes taps on the
 * confirm button and the contact-service text to checkReason and onClickContactService. The
 * one-argument constructor looks views up under the window's decor view, so the activity must have
 * set its content view first. unbind clears every field and listener and drops the target, so each
 * binding can be unbound only once.
 */
package com.quataro.zhuansong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;

public class ActivityCancelOrder_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null afterwards is what marks the binding as cleared.
   */
  private ActivityCancelOrder target;

  private View btnConfirm;

  private View tvContactService;

  @UiThread
  public ActivityCancelOrder_ViewBinding(ActivityCancelOrder target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCancelOrder_ViewBinding(final ActivityCancelOrder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain all four views.
    target.rl_recycle = Utils.findRequiredViewAsType(source, R.id.rl_recycle, "field 'rl_recycle'", RecyclerView.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", EditText.class);
    target.tool_bar_view = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'tool_bar_view'", ToolBarView.class);
    target.ll_cancel_order = Utils.findRequiredViewAsType(source, R.id.ll_cancel_order, "field 'll_cancel_order'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'checkReason'");
    btnConfirm = view;
    // The debouncing listener ignores further taps arriving before the current one has been
    // handled, so a quick double tap calls checkReason once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkReason();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_service, "method 'onClickContactService'");
    tvContactService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContactService();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCancelOrder target = this.target;
    // A second unbind fails here rather than touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_recycle = null;
    target.et_reason = null;
    target.tool_bar_view = null;
    target.ll_cancel_order = null;

    // Removing the listeners releases the anonymous classes that hold the activity, and the view
    // references are dropped after.
    btnConfirm.setOnClickListener(null);
    btnConfirm = null;
    tvContactService.setOnClickListener(null);
    tvContactService = null;
  }
}
