/*
 * Connects the assist-buy home activity to its layout views using ButterKnife's binding classes.
 * The constructor finds the toolbar, banner and grid by id under a root view and writes them into
 * the activity's fields, failing if any is absent. It also wires the bottom input view to
 * onClickViews through a debouncing listener. unbind reverses this once: it drops the target,
 * nulls the fields and detaches the listener, and a second call throws.
 */
package com.quataro.zhuansong.ui.activity.assistbuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.stx.xhb.xbanner.XBanner;

public class ActivityAssistBuyHome_ViewBinding implements Unbinder {
    private ActivityAssistBuyHome target;

    private View viewSllAssistBuyGoodtypeInput;

    @UiThread
    public ActivityAssistBuyHome_ViewBinding(ActivityAssistBuyHome target) {
        // Using the window's decor view as root lets the lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityAssistBuyHome_ViewBinding(ActivityAssistBuyHome target, View source) {
        this.target = target;
        target.tool_bar_view = Utils.findRequiredViewAsType(source,
                R.id.tool_bar_view, "field 'tool_bar_view'", ToolBarView.class);
        target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
        target.recyclerview = Utils.findRequiredViewAsType(source
                , R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);

        // Kept in a field only so that unbind can detach the click listener later.
        viewSllAssistBuyGoodtypeInput = Utils.findRequiredView(source, R.id.sll_assist_buy_goodtype_input, "method 'onClickViews'");
        viewSllAssistBuyGoodtypeInput.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickViews(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ActivityAssistBuyHome target = this.target;
        // Clearing target before anything else makes a repeated unbind fail instead of acting on
        // views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tool_bar_view = null;
        target.xbanner = null;
        target.recyclerview = null;

        viewSllAssistBuyGoodtypeInput.setOnClickListener(null);
        viewSllAssistBuyGoodtypeInput = null;
    }
}
