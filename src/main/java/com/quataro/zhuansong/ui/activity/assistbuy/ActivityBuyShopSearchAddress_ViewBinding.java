/*
 * Connects the search activity's list and text box to its fields and routes the close button to
 * onClickViews through a debounced listener. unbind reverses every step, and it can run only once
 * per binding.
 */
package com.quataro.zhuansong.ui.activity.assistbuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;

public class ActivityBuyShopSearchAddress_ViewBinding implements Unbinder {
  private ActivityBuyShopSearchAddress target;

  private View ibCloseView;

  @UiThread
  public ActivityBuyShopSearchAddress_ViewBinding(ActivityBuyShopSearchAddress target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityBuyShopSearchAddress_ViewBinding(final ActivityBuyShopSearchAddress target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is missing or has another type.
    target.rl_recycle = Utils.findRequiredViewAsType(source, R.id.rl_recycle, "field 'rl_recycle'", RecyclerView.class);
    target.et_search_address = Utils.findRequiredViewAsType(source, R.id.et_search_address, "field 'et_search_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickViews'");
    // Kept so unbind can detach the click listener.
    ibCloseView = view;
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
    ActivityBuyShopSearchAddress target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_recycle = null;
    target.et_search_address = null;

    // Removing the listener drops the button's reference to the target through the anonymous
    // listener.
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
  }
}
