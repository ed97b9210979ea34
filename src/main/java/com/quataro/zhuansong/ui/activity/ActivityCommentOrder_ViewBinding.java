/*
 * Binds the comment screen's seven views onto ActivityCommentOrder fields and sends taps on both
 * the confirm button and the driver phone text to the one onClickViews method. onClickViews tells
 * the two apart by view id. The one-argument constructor looks views up under the window's decor
 * view, so the content view must already be set. unbind nulls every field, removes both listeners
 * and drops the target.
 */
package com.quataro.zhuansong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.modulebase.view.RatingBar;
import com.module.modulebase.view.TopView;
import com.quataro.zhuansong.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ActivityCommentOrder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also serves as the flag for whether the binding
   * is still live.
   */
  private ActivityCommentOrder target;

  private View btnConfirm;

  private View tvDriverPhone;

  @UiThread
  public ActivityCommentOrder_ViewBinding(ActivityCommentOrder target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCommentOrder_ViewBinding(final ActivityCommentOrder target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws right away, so the layout has to provide
    // every one of these views.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.rt_rating = Utils.findRequiredViewAsType(source, R.id.rt_rating, "field 'rt_rating'", RatingBar.class);
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
    target.rt_rating_big = Utils.findRequiredViewAsType(source, R.id.rt_rating_big, "field 'rt_rating_big'", RatingBar.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", EditText.class);
    target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", TopView.class);
    // Both click targets share one handler; passing the tapped view lets onClickViews branch on
    // its id.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickViews'");
    btnConfirm = view;
    // Debouncing ignores taps arriving before the current one has been handled, so one quick
    // double tap sends one comment request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_driver_phone, "method 'onClickViews'");
    tvDriverPhone = view;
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
    ActivityCommentOrder target = this.target;
    // Unbinding twice fails loudly instead of dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayout = null;
    target.rt_rating = null;
    target.tv_driver_name = null;
    target.tv_rating = null;
    target.rt_rating_big = null;
    target.et_reason = null;
    target.top_bar = null;

    // Listeners are removed before the references are dropped so the views stop holding the
    // activity through the anonymous handlers.
    btnConfirm.setOnClickListener(null);
    btnConfirm = null;
    tvDriverPhone.setOnClickListener(null);
    tvDriverPhone = null;
  }
}
