/*
 * Wires VerifyLoginView to its layout for ButterKnife. It looks up views by id in the source,
 * assigns the phone field and checkbox to the target, and routes three clickable views to
 * onClickViews through DebouncingOnClickListener. That adds a second debounce ahead of the
 * double-click advice. unbind undoes all of this once.
 */
package com.quataro.zhuansong.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;

public class VerifyLoginView_ViewBinding implements Unbinder {
  private VerifyLoginView target;

  private View view2131296318;

  private View view2131296416;

  private View view2131296769;

  @UiThread
  public VerifyLoginView_ViewBinding(VerifyLoginView target) {
    // The target is a View, so it also serves as the source searched for ids.
    this(target, target);
  }

  @UiThread
  public VerifyLoginView_ViewBinding(final VerifyLoginView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout change fails at bind time.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickViews'");
    // The clickable views are kept so unbind can detach their listeners.
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_wechat_login, "method 'onClickViews'");
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pro_service_agreemennt, "method 'onClickViews'");
    view2131296769 = view;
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
    VerifyLoginView target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.cb_agreement = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the target.
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296769.setOnClickListener(null);
    view2131296769 = null;
  }
}
