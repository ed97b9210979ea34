/*
 * Base for dialogs with a ButterKnife-bound layout, the Dialog twin of BaseView: every constructor
 * sets the layout named by getView, binds the subclass's fields and then calls initViews. As in
 * BaseView this happens inside the constructor, before the subclass's own field initializers run.
 */
package com.module.modulebase.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import butterknife.ButterKnife;

public abstract class BaseDialog extends Dialog {

    protected Context mContext;

    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The layout brings its own title where it needs one.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getView());
        ButterKnife.bind(this);
        initViews();
    }

    public abstract int getView();

    public abstract void initViews();
}
