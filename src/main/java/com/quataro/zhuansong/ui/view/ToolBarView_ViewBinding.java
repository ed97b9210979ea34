/*
 * Connects a ToolBarView to its inflated children. The constructor looks up each required view
 * inside source, assigns it to the matching target field, and sends clicks on the title row and
 * the left and right frames to target.onClickViews. The three viewNNN fields keep those clickable
 * views so unbind can remove their listeners. unbind clears everything once and throws if it is
 * called again.
 */
package com.quataro.zhuansong.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.modulebase.view.ColorFilterImageView;
import com.quataro.zhuansong.R;

public class ToolBarView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which checks it to reject a second call.
     */
    private ToolBarView target;

    /**
     * Kept only so unbind can detach this view's listener, as are the other two viewNNN fields.
     */
    private View view2131296687;

    private View view2131296399;

    private View view2131296398;

    @UiThread
    public ToolBarView_ViewBinding(ToolBarView target) {
        // Passes the toolbar as its own source, so every id is looked up under the toolbar itself.
        this(target, target);
    }

    @UiThread
    public ToolBarView_ViewBinding(final ToolBarView target, View source) {
        this.target = target;

        // Holds the untyped lookup for views that are both a field and a click source, so the same
        // instance goes into the target field and into the viewNNN field.
        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarTopTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_top_title, "field 'toolbarTopTitle'", TextView.class);
        target.toolbarTopImageview = Utils.findRequiredViewAsType(source, R.id.toolbar_top_imageview, "field 'toolbarTopImageview'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_top_title_llayout, "field 'toolbarTopTitleLlayout' and method 'onClickViews'");
        target.toolbarTopTitleLlayout = Utils.castView(view, R.id.toolbar_top_title_llayout, "field 'toolbarTopTitleLlayout'", LinearLayout.class);
        view2131296687 = view;
        // All three listeners call the same onClickViews, which tells the sources apart by id and
        // then applies its own fast-click check on top of this debouncing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
        target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
        target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ColorFilterImageView.class);
        // Bound as a plain View, so no cast or type check is applied.
        target.viewRightNews = Utils.findRequiredView(source, R.id.view_right_news, "field 'viewRightNews'");
        view = Utils.findRequiredView(source, R.id.fl_toolbar_right, "field 'flToolbarRight' and method 'onClickViews'");
        target.flToolbarRight = Utils.castView(view, R.id.fl_toolbar_right, "field 'flToolbarRight'", FrameLayout.class);
        view2131296399 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
        target.tvToolbarLeft = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_left, "field 'tvToolbarLeft'", TextView.class);
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ColorFilterImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_toolbar_left, "field 'flToolbarLeft' and method 'onClickViews'");
        target.flToolbarLeft = Utils.castView(view, R.id.fl_toolbar_left, "field 'flToolbarLeft'", FrameLayout.class);
        view2131296398 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToolBarView target = this.target;
        // After unbind, the ToolBarView setters become no-ops because of their null checks.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbarTopTitle = null;
        target.toolbarTopImageview = null;
        target.toolbarTopTitleLlayout = null;
        target.tvToolbarRight = null;
        target.ivToolbarRight = null;
        target.viewRightNews = null;
        target.flToolbarRight = null;
        target.tvToolbarLeft = null;
        target.ivToolbarLeft = null;
        target.flToolbarLeft = null;
        target.appBarLayout = null;

        // Detaching the listeners drops the references that the views hold to target.
        view2131296687.setOnClickListener(null);
        view2131296687 = null;
        view2131296399.setOnClickListener(null);
        view2131296399 = null;
        view2131296398.setOnClickListener(null);
        view2131296398 = null;
    }
}
