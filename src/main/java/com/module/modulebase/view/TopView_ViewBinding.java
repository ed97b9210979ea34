/*
 * Binding that finds TopView's five child views in the source view, assigns them to the widget's
 * package-visible fields and sends clicks on the three clickable ones to TopView.onClick through
 * debouncing listeners. The clicked views are also kept here so unbind can detach their listeners.
 * Unbind then clears every field and may run only once.
 */
package com.module.modulebase.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.modulebase.R;

public class TopView_ViewBinding implements Unbinder {
    private TopView target;
    private View view2131427445;
    private View view2131427446;
    private View view2131427607;

    @UiThread
    public TopView_ViewBinding(TopView target) {
        // The widget itself is the view searched for its children.
        this(target, target);
    }

    @UiThread
    public TopView_ViewBinding(TopView target, View source) {
        this.target = target;

        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        // A missing id or wrong view type fails here, at construction, rather than at first use.
        View view = Utils.findRequiredView(source, R.id.img_esc, "field 'imgEsc' and method 'onClick'");
        target.imgEsc = Utils.castView(view, R.id.img_esc, "field 'imgEsc'", ImageView.class);
        view2131427445 = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still
        // pending, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.txtTopTitle = Utils.findRequiredViewAsType(source, R.id.txt_top_title, "field 'txtTopTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_more, "field 'imgMore' and method 'onClick'");
        target.imgMore = Utils.castView(view, R.id.img_more, "field 'imgMore'", ImageView.class);
        view2131427446 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_more, "field 'txtMore' and method 'onClick'");
        target.txtMore = Utils.castView(view, R.id.txt_more, "field 'txtMore'", TextView.class);
        view2131427607 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopView target = this.target;
        // target is cleared first, so a second unbind throws instead of touching fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTitleBar = null;
        target.imgEsc = null;
        target.txtTopTitle = null;
        target.imgMore = null;
        target.txtMore = null;

        // Removing the listeners drops the anonymous classes' references to the widget.
        view2131427445.setOnClickListener(null);
        view2131427445 = null;
        view2131427446.setOnClickListener(null);
        view2131427446 = null;
        view2131427607.setOnClickListener(null);
        view2131427607 = null;
    }
}
