/*
 * Binds tv_balance on ActivityUserWallet and routes clicks on five views to its onClickViews:
 * recharge, transactions, coupons, ll_fapiao_mgr and close. Each clicked view is kept in a field
 * so that unbind can remove its listener. Every lookup is required, so a missing id fails while
 * the binding is being built, not on a later click. unbind clears target first, so a second call
 * throws IllegalStateException.
 */
package com.quataro.zhuansong.ui.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;

public class ActivityUserWallet_ViewBinding implements Unbinder {
    private ActivityUserWallet target;

    /**
     * There is one field per clicked view, kept only for unbind. They are assigned in the same
     * order as the lookups below.
     */
    private View view2131296313;
    private View view2131296512;
    private View view2131296499;
    private View view2131296491;
    private View view2131296413;

    @UiThread
    public ActivityUserWallet_ViewBinding(ActivityUserWallet target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityUserWallet_ViewBinding(final ActivityUserWallet target, View source) {
        this.target = target;

        View view;
        target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_recharge, "method 'onClickViews'");
        view2131296313 = view;
        // A DebouncingOnClickListener ignores a second click that arrives before the first has
        // been handled, so a fast double tap on recharge does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViews(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_trans_info, "method 'onClickViews'");
        view2131296512 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViews(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_couponn, "method 'onClickViews'");
        view2131296499 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViews(p0);
            }
        });
        // ll_fapiao_mgr is bound like the others, but its case in onClickViews has no statements,
        // so a click there has no effect.
        view = Utils.findRequiredView(source, R.id.ll_fapiao_mgr, "method 'onClickViews'");
        view2131296491 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViews(p0);
            }
        });
        // ib_close goes through the same onClickViews dispatch, where its case calls finish.
        view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickViews'");
        view2131296413 = view;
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
        ActivityUserWallet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the views are cleared, so even a partly finished unbind causes a
        // second call to throw instead of running again.
        this.target = null;

        target.tv_balance = null;

        // Each anonymous listener captures target, so the listeners are detached to stop the views
        // from keeping the old activity reachable.
        view2131296313.setOnClickListener(null);
        view2131296313 = null;
        view2131296512.setOnClickListener(null);
        view2131296512 = null;
        view2131296499.setOnClickListener(null);
        view2131296499 = null;
        view2131296491.setOnClickListener(null);
        view2131296491 = null;
        view2131296413.setOnClickListener(null);
        view2131296413 = null;
    }
}
