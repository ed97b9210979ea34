/*
 * Wires PhoneActivity's annotated fields and click handler to views found in the given root, and
 * undoes that in unbind. The constructor fills the five view fields, then attaches one debouncing
 * listener to the confirm button and one to the agreement link, both calling onClickViews. The two
 * view fields keep those views so unbind can detach the listeners after clearing the activity's
 * fields.
 */
package com.quataro.zhuansong.ui.activity.code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;

public class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity target;

  private View view2131296318;

  private View view2131296769;

  @UiThread
  public PhoneActivity_ViewBinding(PhoneActivity target) {
    // Uses the window's decor view as root, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type throws, with the quoted field
    // name in the message.
    target.ll_agreement_parent = Utils.findRequiredViewAsType(source, R.id.ll_agreement_parent, "field 'll_agreement_parent'", LinearLayout.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tool_bar_view = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'tool_bar_view'", ToolBarView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickViews'");
    view2131296318 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding the clicked
    // view, whose id onClickViews switches on.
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
    PhoneActivity target = this.target;
    // Unbinding is allowed once; target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_agreement_parent = null;
    target.cb_agreement = null;
    target.et_phone = null;
    target.tv_title = null;
    target.tool_bar_view = null;

    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131296769.setOnClickListener(null);
    view2131296769 = null;
  }
}
