/*
 * Binds the views of the address-completion layout into ActivityCompleteAddress fields and sends
 * clicks on five views to its onClickViews method. The two-argument constructor looks up each id
 * under the given root and stores the view on the target. For each clickable view it also keeps
 * its own reference, so that unbind can later detach that view's listener. The one-argument
 * constructor uses the activity's window decor view as the root, so the content view must already
 * be set. unbind may run only once, and afterwards every bound field on the target is null.
 */
package com.quataro.zhuansong.ui.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;

public class ActivityCompleteAddress_ViewBinding implements Unbinder {
	private ActivityCompleteAddress target;

	private View view2131296698;

	private View view2131296715;

	private View view2131296714;

	/**
	 * These view references exist only so unbind can remove the listeners; tv_choose_address,
	 * btn_confirm and tv_contact have no field on the target, so these are the only references
	 * kept to them.
	 */
	private View view2131296318;

	private View view2131296720;

	@UiThread
	public ActivityCompleteAddress_ViewBinding(ActivityCompleteAddress target) {
		// The decor view is the root of the whole window, so each id is searched across all of the
		// activity's content.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ActivityCompleteAddress_ViewBinding(final ActivityCompleteAddress target, View source) {
		this.target = target;

		View view;
		target.tool_bar_view = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'tool_bar_view'", ToolBarView.class);
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		// The description string appears in the exception thrown when the id is missing from the
		// layout, and it names both the field and the method that depend on it.
		view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onClickViews'");
		target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
		view2131296698 = view;
		// The listener captures target, so the view keeps the activity reachable until unbind
		// removes the listener; DebouncingOnClickListener ignores a burst of repeated taps, so
		// onClickViews runs once per burst.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickViews(p0);
			}
		});
		target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
		target.et_street_address = Utils.findRequiredViewAsType(source, R.id.et_street_address, "field 'et_street_address'", EditText.class);
		target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
		view = Utils.findRequiredView(source, R.id.tv_change_mobile_phone, "field 'tv_change_mobile_phone' and method 'onClickViews'");
		target.tv_change_mobile_phone = Utils.castView(view, R.id.tv_change_mobile_phone, "field 'tv_change_mobile_phone'", TextView.class);
		view2131296714 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickViews(p0);
			}
		});
		target.ll_tel = Utils.findRequiredViewAsType(source, R.id.ll_tel, "field 'll_tel'", LinearLayout.class);
		target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", EditText.class);
		target.et_tel_sec = Utils.findRequiredViewAsType(source, R.id.et_tel_sec, "field 'et_tel_sec'", EditText.class);
		// These three views are looked up only to attach click listeners; no target field receives
		// them.
		view = Utils.findRequiredView(source, R.id.tv_choose_address, "method 'onClickViews'");
		view2131296715 = view;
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
		view = Utils.findRequiredView(source, R.id.tv_contact, "method 'onClickViews'");
		view2131296720 = view;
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
		ActivityCompleteAddress target = this.target;
		// Because this.target is cleared first, a second unbind call fails here instead of
		// clearing fields that are already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tool_bar_view = null;
		target.tv_title = null;
		target.tv_address = null;
		target.et_name = null;
		target.et_street_address = null;
		target.et_phone = null;
		target.tv_change_mobile_phone = null;
		target.ll_tel = null;
		target.et_tel = null;
		target.et_tel_sec = null;

		// Removing each listener drops the captured target reference that the view would otherwise
		// keep.
		view2131296698.setOnClickListener(null);
		view2131296698 = null;
		view2131296714.setOnClickListener(null);
		view2131296714 = null;
		view2131296715.setOnClickListener(null);
		view2131296715 = null;
		view2131296318.setOnClickListener(null);
		view2131296318 = null;
		view2131296720.setOnClickListener(null);
		view2131296720 = null;
	}
}
