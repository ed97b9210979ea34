/*
 * Fills MainSendTypeView's tv_title and v_indicate from the views found under source, and unbind
 * sets them back to null. No listeners are attached, so unbinding only clears fields; a second
 * unbind throws IllegalStateException.
 */
package com.quataro.zhuansong.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;

public class MainSendTypeView_ViewBinding implements Unbinder {
  private MainSendTypeView target;

  @UiThread
  public MainSendTypeView_ViewBinding(MainSendTypeView target) {
    this(target, target);
  }

  @UiThread
  public MainSendTypeView_ViewBinding(MainSendTypeView target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // v_indicate is a plain View, so only its presence is required and no type cast is checked.
    target.v_indicate = Utils.findRequiredView(source, R.id.v_indicate, "field 'v_indicate'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSendTypeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.v_indicate = null;
  }
}
