/*
 * Binds the phone field and toolbar of WXLoginBindPhoneActivity from the decor view or a given
 * root, and puts a debouncing listener on the confirm button that calls onClickConfirm without
 * passing the view. unbind may run once: it clears the target and the activity's fields, then
 * detaches the listener from the stored button so it no longer holds the activity.
 */
package com.quataro.zhuansong.ui.activity.code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;

public class WXLoginBindPhoneActivity_ViewBinding implements Unbinder {
  private WXLoginBindPhoneActivity target;

  private View view2131296318;

  @UiThread
  public WXLoginBindPhoneActivity_ViewBinding(WXLoginBindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXLoginBindPhoneActivity_ViewBinding(final WXLoginBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is missing or the view is of another type.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tool_bar_view = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'tool_bar_view'", ToolBarView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickConfirm'");
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WXLoginBindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.tool_bar_view = null;

    view2131296318.setOnClickListener(null);
    view2131296318 = null;
  }
}
