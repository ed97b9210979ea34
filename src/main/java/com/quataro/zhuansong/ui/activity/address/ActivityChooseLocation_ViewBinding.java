/*
 * Binds ActivityChooseLocation's view fields and click handlers to the views found under a root
 * view, and undoes both in unbind. Construction must happen after the layout is set, because every
 * lookup is required to succeed. Three clicked views are kept in fields so unbind can remove their
 * listeners.
 */
package com.quataro.zhuansong.ui.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.quataro.zhuansong.R;

public class ActivityChooseLocation_ViewBinding implements Unbinder {
  private ActivityChooseLocation target;

  private View view7f090008;

  private View view7f090363;

  private View view7f090087;

  @UiThread
  public ActivityChooseLocation_ViewBinding(ActivityChooseLocation target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityChooseLocation_ViewBinding(final ActivityChooseLocation target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is missing or the view has a different type,
    // instead of leaving a null field.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mv_map, "field 'mMapView'", MapView.class);
    target.rl_recycle = Utils.findRequiredViewAsType(source, R.id.rl_recycle, "field 'rl_recycle'", RecyclerView.class);
    target.tv_marker_title = Utils.findRequiredViewAsType(source, R.id.tv_marker_title, "field 'tv_marker_title'", TextView.class);
    target.iv_marker_icon = Utils.findRequiredViewAsType(source, R.id.iv_marker_icon, "field 'iv_marker_icon'", ImageView.class);
    target.ll_amap_marker = Utils.findRequiredViewAsType(source, R.id.ll_amap_marker, "field 'll_amap_marker'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_location_myself, "method 'onClickMylocation'");
    // The view is kept so unbind can clear its click listener later.
    view7f090008 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMylocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_address, "method 'onClickViews'");
    view7f090363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onClickViews switches on its id.
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickViews'");
    view7f090087 = view;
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
    ActivityChooseLocation target = this.target;
    // A second call to unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding holds no reference to the activity once
    // unbind returns.
    this.target = null;

    target.mMapView = null;
    target.rl_recycle = null;
    target.tv_marker_title = null;
    target.iv_marker_icon = null;
    target.ll_amap_marker = null;

    // Removing the listeners drops the anonymous classes that still point at the activity.
    view7f090008.setOnClickListener(null);
    view7f090008 = null;
    view7f090363.setOnClickListener(null);
    view7f090363 = null;
    view7f090087.setOnClickListener(null);
    view7f090087 = null;
  }
}
