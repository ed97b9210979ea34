/*
 * Connects the agreements activity to its layout. It fills the title-bar field and wires both
 * agreement rows to onClickViews, keeping each row so unbind can later remove its listener.
 */
package com.quataro.zhuansong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.modulebase.view.TopView;
import com.quataro.zhuansong.R;

public class ActivityUserAgreements_ViewBinding implements Unbinder {
  private ActivityUserAgreements target;

  /**
   * Held only so unbind can detach the listener from this row.
   */
  private View view2131296515;

  private View view2131296514;

  @UiThread
  public ActivityUserAgreements_ViewBinding(ActivityUserAgreements target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityUserAgreements_ViewBinding(final ActivityUserAgreements target, View source) {
    this.target = target;

    View view;
    target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", TopView.class);
    // The description string names the bound method and appears in the exception if the row is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_user_aggrement_secret, "method 'onClickViews'");
    view2131296515 = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // fast double tap opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViews(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_aggrement_pro, "method 'onClickViews'");
    view2131296514 = view;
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
    ActivityUserAgreements target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_bar = null;

    // Listeners are cleared before the references are dropped, so the rows no longer call back
    // into the activity.
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
  }
}
