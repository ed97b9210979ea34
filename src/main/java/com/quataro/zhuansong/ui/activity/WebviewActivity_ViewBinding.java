/*
 * Fills WebviewActivity's toolbar, progress bar and WebView fields from its layout and clears
 * them on unbind. A missing or mistyped id throws at bind time.
 */
package com.quataro.zhuansong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;

/**
 * Keeps the activity to clear in unbind; a null target marks bindings that were already cleared.
 */
public class WebviewActivity_ViewBinding implements Unbinder {
  private WebviewActivity target;

  @UiThread
  public WebviewActivity_ViewBinding(WebviewActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
    this.target = target;

    target.tool_bar_view = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'tool_bar_view'", ToolBarView.class);
    target.pb_webview_activity = Utils.findRequiredViewAsType(source, R.id.pb_webview_activity, "field 'pb_webview_activity'", ProgressBar.class);
    target.wv_webview_activity = Utils.findRequiredViewAsType(source, R.id.wv_webview_activity, "field 'wv_webview_activity'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewActivity target = this.target;
    // A second unbind finds target null and throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's three view fields read null, so any later use of them has to
    // test for null first.
    target.tool_bar_view = null;
    target.pb_webview_activity = null;
    target.wv_webview_activity = null;
  }
}
