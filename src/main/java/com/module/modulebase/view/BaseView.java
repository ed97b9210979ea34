/*
 * Base for compound LinearLayout widgets: the constructor inflates the layout a subclass names
 * into this view, binds its ButterKnife fields, creates one loading dialog and then calls the
 * subclass's initViews hook. Subclasses supply only the layout id and their setup, and use the
 * progress helpers, which forward to that shared dialog.
 */
package com.module.modulebase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public abstract class BaseView extends LinearLayout {
    protected Context mContext;
    public LoadingDialog loadingDialog;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, and getView and initViews run inside it, so at that point the
     * subclass's own field initializers have not run yet.
     */
    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(getView(), this, true);
        ButterKnife.bind(view);
        // Created before init so initViews can already show or hide the dialog.
        loadingDialog=new LoadingDialog();
        loadingDialog.createLoadingDialog(mContext);
        init();
    }

    private void init() {
        initViews();
    }
    protected void showProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.showDialog();
        }
    }
    protected void hideProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.closeDialog();
        }
    }

    protected abstract int getView();

    protected abstract void initViews();
}
