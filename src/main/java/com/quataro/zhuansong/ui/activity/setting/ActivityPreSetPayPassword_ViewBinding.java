/*
 * Connects ActivityPreSetPayPassword's phone text view and its confirm and close buttons to views
 * under the given root. Both clicks go to onClickViews, which tells them apart by view id. The two
 * button references are kept only so unbind can remove their listeners; unbind may run once and
 * throws on a second call.
 */
package com.quataro.zhuansong.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;

public class ActivityPreSetPayPassword_ViewBinding implements Unbinder {
  private ActivityPreSetPayPassword target;

  private View view2131296318;

  private View view2131296413;

  @UiThread
  public ActivityPreSetPayPassword_ViewBinding(ActivityPreSetPayPassword target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPreSetPayPassword_ViewBinding(final ActivityPreSetPayPassword target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickViews'");
    view2131296318 = view;
    // DebouncingOnClickListener drops a click that comes right after another until the main thread
    // moves on, so a quick double tap calls onClickViews only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickViews'");
    view2131296413 = view;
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
    ActivityPreSetPayPassword target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;

    // Removing the listeners drops the views' references to the listener objects that hold the
    // activity.
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
  }
}
