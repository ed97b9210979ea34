/*
 * Fills ActivtiySystemMessage's toolbar, pager and indicator fields from its layout and clears
 * them on unbind. A missing or mistyped id throws at bind time.
 */
package com.quataro.zhuansong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivtiySystemMessage_ViewBinding implements Unbinder {
  private ActivtiySystemMessage target;

  @UiThread
  public ActivtiySystemMessage_ViewBinding(ActivtiySystemMessage target) {
    // This constructor binds against the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivtiySystemMessage_ViewBinding(ActivtiySystemMessage target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws, and the quoted field name appears in the
    // error.
    target.tool_bar_view = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'tool_bar_view'", ToolBarView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivtiySystemMessage target = this.target;
    // Clearing target before the fields means a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity holds no views, and touching these fields gives a
    // NullPointerException.
    target.tool_bar_view = null;
    target.mViewPager = null;
    target.magicIndicator = null;
  }
}
