/*
 * Binds the top bar, ViewPager and MagicIndicator of ActivityCouponList by id and clears them on
 * unbind. The one-argument constructor searches the activity's whole decor view, so the layout
 * must already be set. A lookup throws if its view is missing or is of another type.
 */
package com.quataro.zhuansong.ui.activity.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.modulebase.view.TopView;
import com.quataro.zhuansong.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityCouponList_ViewBinding implements Unbinder {
  private ActivityCouponList target;

  @UiThread
  public ActivityCouponList_ViewBinding(ActivityCouponList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCouponList_ViewBinding(ActivityCouponList target, View source) {
    this.target = target;

    target.topView = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topView'", TopView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCouponList target = this.target;
    // The first unbind nulls target, so a second call throws here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.mViewPager = null;
    target.magicIndicator = null;
  }
}
