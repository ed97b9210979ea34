/*
 * Binds ActivityUserCenter's rl_recycle field to its RecyclerView and clears it in unbind. It
 * registers no click listeners, because taps are handled by the adapter's child-click listener
 * that the activity sets up. As in the other bindings, unbind can run only once.
 */
package com.quataro.zhuansong.ui.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;

public class ActivityUserCenter_ViewBinding implements Unbinder {
    private ActivityUserCenter target;

    @UiThread
    public ActivityUserCenter_ViewBinding(ActivityUserCenter target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityUserCenter_ViewBinding(ActivityUserCenter target, View source) {
        this.target = target;

        target.rl_recycle = Utils.findRequiredViewAsType(source, R.id.rl_recycle, "field 'rl_recycle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityUserCenter target = this.target;
        // Clearing target before the field means a second call fails here with an explicit error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_recycle = null;
    }
}
