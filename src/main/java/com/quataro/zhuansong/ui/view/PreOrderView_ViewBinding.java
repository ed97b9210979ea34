/*
 * Connects a PreOrderView to its child views. The two-argument constructor looks up each required
 * view inside source, stores it in the matching target field, and gives the clickable views a
 * listener that forwards to target.onClickViews. The viewNNN fields keep those clickable views so
 * that unbind can detach their listeners. unbind must run at most once after construction: it
 * clears the target's fields and the listeners, and a second call throws.
 */
package com.quataro.zhuansong.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;

public class PreOrderView_ViewBinding implements Unbinder {
    /**
     * Held until unbind and set to null there; that null is the marker that makes a second unbind
     * throw.
     */
    private PreOrderView target;

    /**
     * Kept only so unbind can remove the listener set on et_remark; each of the other viewNNN
     * fields does the same for one other clickable view.
     */
    private View view2131296384;

    private View view2131296638;

    private View view2131296632;

    private View view2131296631;

    private View view2131296767;

    private View view2131296747;

    private View view2131296312;

    private View view2131296506;

    private View view2131296597;

    private View view2131296594;

    /**
     * Passes the target as its own source, so every id must be found inside the PreOrderView's own
     * hierarchy.
     */
    @UiThread
    public PreOrderView_ViewBinding(PreOrderView target) {
        this(target, target);
    }

    @UiThread
    public PreOrderView_ViewBinding(final PreOrderView target, View source) {
        this.target = target;

        // Scratch variable for views that are both a field and a click source: it holds the
        // untyped lookup so the same instance can be cast into the field and also stored for
        // unbind.
        View view;
        target.tv_start_address = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
        target.tv_start_address_detail = Utils.findRequiredViewAsType(source, R.id.tv_start_address_detail, "field 'tv_start_address_detail'", TextView.class);
        target.tv_end_address = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
        target.tv_end_address_detail = Utils.findRequiredViewAsType(source, R.id.tv_end_address_detail, "field 'tv_end_address_detail'", TextView.class);
        target.tv_good_type = Utils.findRequiredViewAsType(source, R.id.tv_good_type, "field 'tv_good_type'", TextView.class);
        target.tv_receive_time = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'tv_receive_time'", TextView.class);
        // The description names both the field and the method, so a failed lookup reports both
        // bindings that depend on this view.
        view = Utils.findRequiredView(source, R.id.et_remark, "field 'et_remark' and method 'onClickViews'");
        target.et_remark = Utils.castView(view, R.id.et_remark, "field 'et_remark'", TextView.class);
        view2131296384 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick runs; every
        // listener in this class calls the same onClickViews, which has to tell the sources apart
        // by v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
        target.tv_price_notie = Utils.findRequiredViewAsType(source, R.id.tv_price_notie, "field 'tv_price_notie'", TextView.class);
        target.cl_price_info = Utils.findRequiredViewAsType(source, R.id.cl_price_info, "field 'cl_price_info'", ConstraintLayout.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.switch_code = Utils.findRequiredViewAsType(source, R.id.switch_code, "field 'switch_code'", SwitchCompat.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sll_tip, "field 'sll_tip' and method 'onClickViews'");
        target.sll_tip = Utils.castView(view, R.id.sll_tip, "field 'sll_tip'", ShadowLinearLayout.class);
        view2131296638 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
        target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sll_coupon, "field 'sll_coupon' and method 'onClickViews'");
        target.sll_coupon = Utils.castView(view, R.id.sll_coupon, "field 'sll_coupon'", ShadowLinearLayout.class);
        view2131296632 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.ll_bottom_container = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'll_bottom_container'", LinearLayout.class);
        // From here on the views are click sources only: sll_choose_good_type, tv_price_detail,
        // tv_need_code_ques, ll_receive_time, bt_confirm and the two address rows get no target
        // field, so their viewNNN field is the only reference this class keeps to them.
        view = Utils.findRequiredView(source, R.id.sll_choose_good_type, "method 'onClickViews'");
        view2131296631 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_price_detail, "method 'onClickViews'");
        view2131296767 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_need_code_ques, "method 'onClickViews'");
        view2131296747 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_receive_time, "method 'onClickViews'");
        view2131296506 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClickViews'");
        view2131296312 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_start_address, "method 'onClickViews'");
        view2131296597 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_end_address, "method 'onClickViews'");
        view2131296594 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PreOrderView target = this.target;
        // A second call throws instead of quietly doing nothing, because the first call has
        // already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first marks the binding as spent, even if a later step in this
        // method throws.
        this.target = null;

        // After this the target's view fields stay null until a new binding is made, so the target
        // must not use them without checking.
        target.tv_start_address = null;
        target.tv_start_address_detail = null;
        target.tv_end_address = null;
        target.tv_end_address_detail = null;
        target.tv_good_type = null;
        target.tv_receive_time = null;
        target.et_remark = null;
        target.tv_price_notie = null;
        target.cl_price_info = null;
        target.tv_price = null;
        target.switch_code = null;
        target.tv_tip = null;
        target.sll_tip = null;
        target.tv_coupon = null;
        target.sll_coupon = null;
        target.coordinatorLayout = null;
        target.ll_bottom_container = null;

        // Removing each listener drops the anonymous class's reference to target, so a view that
        // outlives this binding no longer forwards clicks to it.
        view2131296384.setOnClickListener(null);
        view2131296384 = null;
        view2131296638.setOnClickListener(null);
        view2131296638 = null;
        view2131296632.setOnClickListener(null);
        view2131296632 = null;
        view2131296631.setOnClickListener(null);
        view2131296631 = null;
        view2131296767.setOnClickListener(null);
        view2131296767 = null;
        view2131296747.setOnClickListener(null);
        view2131296747 = null;
        view2131296506.setOnClickListener(null);
        view2131296506 = null;
        view2131296312.setOnClickListener(null);
        view2131296312 = null;
        view2131296597.setOnClickListener(null);
        view2131296597 = null;
        view2131296594.setOnClickListener(null);
        view2131296594 = null;
    }
}
