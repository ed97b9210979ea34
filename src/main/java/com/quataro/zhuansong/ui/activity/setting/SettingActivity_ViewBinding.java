/*
 * Binds SettingActivity's tool_bar_view and tv_vertion_name fields to views in the layout, routes
 * clicks on three views to its onClickViews method, and undoes all of it in unbind. The
 * one-argument constructor searches the activity's window decor view, so the layout must already
 * be set. The two-argument constructor does the lookups. Each clickable view is kept in a field so
 * that unbind can detach its listener later.
 */
package com.quataro.zhuansong.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * These fields exist only so unbind can reach the clicked views again and remove their
     * listeners.
     */
    private View view2131296475;
    private View view2131296513;
    private View view2131296318;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails at once if the id is not found under source or the view has the
        // wrong type. The quoted string names the member for that error.
        target.tool_bar_view = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'tool_bar_view'", ToolBarView.class);
        target.tv_vertion_name = Utils.findRequiredViewAsType(source, R.id.tv_vertion_name, "field 'tv_vertion_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_account_secret, "method 'onClickViews'");
        view2131296475 = view;
        // All three views share one handler, so onClickViews has to tell them apart by the id of
        // the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViews(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_aggrement, "method 'onClickViews'");
        view2131296513 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViews(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickViews'");
        view2131296318 = view;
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
        SettingActivity target = this.target;
        // A second unbind throws here instead of dereferencing the fields it already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tool_bar_view = null;
        target.tv_vertion_name = null;

        // The anonymous listeners capture target, so they are removed so that the views stop
        // holding the activity.
        view2131296475.setOnClickListener(null);
        view2131296475 = null;
        view2131296513.setOnClickListener(null);
        view2131296513 = null;
        view2131296318.setOnClickListener(null);
        view2131296318 = null;
    }
}
