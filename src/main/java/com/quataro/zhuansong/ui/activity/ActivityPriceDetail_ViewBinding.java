/*
 * Connects ActivityPriceDetail's view fields and click handler to views found in a source view,
 * and undoes this on unbind. It must run after the layout is inflated, since every lookup is
 * required and throws when its id is absent.
 */
package com.quataro.zhuansong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.modulebase.view.TopView;
import com.quataro.zhuansong.R;

public class ActivityPriceDetail_ViewBinding implements Unbinder {
  private ActivityPriceDetail target;

  /**
   * Keeps the clickable view so unbind can detach its listener.
   */
  private View view2131296734;

  @UiThread
  public ActivityPriceDetail_ViewBinding(ActivityPriceDetail target) {
    // With only the activity given, it searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPriceDetail_ViewBinding(final ActivityPriceDetail target, View source) {
    this.target = target;

    View view;
    target.rl_recycle = Utils.findRequiredViewAsType(source, R.id.rl_recycle, "field 'rl_recycle'", RecyclerView.class);
    target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", TopView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fee_standed, "method 'onClickViews'");
    view2131296734 = view;
    // The debouncing listener suppresses back-to-back repeat clicks before forwarding to
    // onClickViews.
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
    ActivityPriceDetail target = this.target;
    // Nulling target first makes a second unbind throw instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_recycle = null;
    target.top_bar = null;
    target.tv_price = null;

    view2131296734.setOnClickListener(null);
    view2131296734 = null;
  }
}
