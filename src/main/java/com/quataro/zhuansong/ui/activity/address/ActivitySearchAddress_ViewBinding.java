/*
 * Binds the search activity's result list and search box into ActivitySearchAddress fields and
 * sends clicks on ib_close to onClickViews through a debounced listener. The close view is held in
 * its own field only so unbind can remove that listener, which keeps a reference to the activity.
 * unbind sets the target's fields to null and may be called once; a second call throws
 * IllegalStateException.
 */
package com.quataro.zhuansong.ui.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;

public class ActivitySearchAddress_ViewBinding implements Unbinder {
	private ActivitySearchAddress target;

	private View view2131296413;

	@UiThread
	public ActivitySearchAddress_ViewBinding(ActivitySearchAddress target) {
		// The window's decor view is the search root, so the content view must be set before this
		// runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ActivitySearchAddress_ViewBinding(final ActivitySearchAddress target, View source) {
		this.target = target;

		View view;
		target.rl_recycle = Utils.findRequiredViewAsType(source, R.id.rl_recycle, "field 'rl_recycle'", RecyclerView.class);
		target.et_search_address = Utils.findRequiredViewAsType(source, R.id.et_search_address, "field 'et_search_address'", EditText.class);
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
		ActivitySearchAddress target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rl_recycle = null;
		target.et_search_address = null;

		// Clearing the listener drops the view's reference to the captured target.
		view2131296413.setOnClickListener(null);
		view2131296413 = null;
	}
}
