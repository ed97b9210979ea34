/*
 * Butter Knife binding for ChooseReceiveTimeDialog: finds the three wheels and the confirm button,
 * assigns them to the dialog's package-private fields, and sends confirm clicks through a
 * debouncing listener to onClickConfirm. unbind clears those fields and the click listener, and
 * may run only once.
 */
package com.quataro.zhuansong.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.quataro.zhuansong.R;

public class ChooseReceiveTimeDialog_ViewBinding implements Unbinder {
  private ChooseReceiveTimeDialog target;

  private View btnConfirmView;

  @UiThread
  public ChooseReceiveTimeDialog_ViewBinding(ChooseReceiveTimeDialog target) {
    // Searches the dialog window's decor view, so the dialog's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseReceiveTimeDialog_ViewBinding(final ChooseReceiveTimeDialog target, View source) {
    this.target = target;

    target.wheel_day = Utils.findRequiredViewAsType(source, R.id.wheel_day, "field 'wheel_day'", WheelView.class);
    target.wheel_hour = Utils.findRequiredViewAsType(source, R.id.wheel_hour, "field 'wheel_hour'", WheelView.class);
    target.wheel_minutes = Utils.findRequiredViewAsType(source, R.id.wheel_minutes, "field 'wheel_minutes'", WheelView.class);
    View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClickConfirm'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    // DebouncingOnClickListener drops clicks that come right after one it has just handled, so a
    // quick double tap calls onClickConfirm once.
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
    ChooseReceiveTimeDialog target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheel_day = null;
    target.wheel_hour = null;
    target.wheel_minutes = null;
    target.btn_confirm = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
