/*
 * Connects ChangePhoneActivity_1 to its views: it looks up every bound view from a root view,
 * assigns the activity's fields, and sends clicks on the code and confirm views to onViewClicked.
 * The two view fields keep those clickable views so unbind can detach their listeners. unbind is
 * allowed only once.
 */
package com.quataro.zhuansong.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;

public class ChangePhoneActivity_1_ViewBinding implements Unbinder {
  private ChangePhoneActivity_1 target;

  /**
   * The tv_code view, kept only so unbind can remove its click listener.
   */
  private View view2131296719;

  /**
   * The btn_confirm view, kept for the same reason.
   */
  private View view2131296318;

  @UiThread
  public ChangePhoneActivity_1_ViewBinding(ChangePhoneActivity_1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_1_ViewBinding(final ChangePhoneActivity_1 target, View source) {
    this.target = target;

    View view;
    target.toolBarView = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'toolBarView'", ToolBarView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity_1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarView = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.btnConfirm = null;

    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
  }
}
