/*
 * Connects MainActivity to its layout: the bottom address panel, the map marker views, the
 * festival icon, the toolbar and the map. Taps on the locate-me button and the festival icon go
 * to onClickViews. The two clickable views are kept so unbind can detach their listeners. unbind
 * is allowed only once.
 */
package com.quataro.zhuansong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.HomeLocationView;
import com.quataro.zhuansong.ui.view.ToolBarView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Both saved views exist only so that unbind can remove their listeners.
   */
  private View viewIvActivities;

  private View viewIbLocationMyself;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is searched, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // view is reused as scratch space for each view that also takes a listener.
    View view;
    target.hlv_hottom = Utils.findRequiredViewAsType(source, R.id.hlv_hottom, "field 'hlv_hottom'", HomeLocationView.class);
    target.iv_marker_icon = Utils.findRequiredViewAsType(source, R.id.iv_marker_icon, "field 'iv_marker_icon'", ImageView.class);
    target.ll_amap_marker = Utils.findRequiredViewAsType(source, R.id.ll_amap_marker, "field 'll_amap_marker'", LinearLayout.class);
    target.tv_marker_title = Utils.findRequiredViewAsType(source, R.id.tv_marker_title, "field 'tv_marker_title'", TextView.class);
    // iv_activities is both a field and a click source, so it is found once and then cast; the
    // description names both uses, so an error says which one failed.
    view = Utils.findRequiredView(source, R.id.iv_activities, "field 'iv_activities' and method 'onClickViews'");
    target.iv_activities = Utils.castView(view, R.id.iv_activities, "field 'iv_activities'", ImageView.class);
    viewIvActivities = view;
    // ButterKnife's debouncing listener ignores further taps until a posted re-enable has run on
    // the main thread, so a quick double tap reaches onClickViews once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both listeners pass the tapped view to the same method, which receives either
        // iv_activities or ib_location_myself.
        target.onClickViews(clickedView);
      }
    });
    target.tool_bar_view = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'tool_bar_view'", ToolBarView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mv_map, "field 'mMapView'", MapView.class);
    // ib_location_myself has no field in MainActivity; it is looked up only to receive a listener.
    view = Utils.findRequiredView(source, R.id.ib_location_myself, "method 'onClickViews'");
    viewIbLocationMyself = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViews(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hlv_hottom = null;
    target.iv_marker_icon = null;
    target.ll_amap_marker = null;
    target.tv_marker_title = null;
    target.iv_activities = null;
    target.tool_bar_view = null;
    target.mMapView = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the views no longer
    // reference the activity.
    viewIvActivities.setOnClickListener(null);
    viewIvActivities = null;
    viewIbLocationMyself.setOnClickListener(null);
    viewIbLocationMyself = null;
  }
}
