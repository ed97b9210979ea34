/*
 * Common base for fragments. onCreateView inflates the layout from getLayoutId, binds ButterKnife,
 * builds a LoadingDialog, then calls initView and registerEventBus. The binding is released in
 * onDestroyView. isShowToUser mirrors the visibility hint so subclasses can defer loading.
 */
package com.module.modulebase.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.module.modulebase.view.LoadingDialog;

public abstract class FragmentBase extends Fragment {


    protected Context mContext;

    protected View mRootView;

    protected Unbinder mUnBind;

    public LoadingDialog loadingDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached before onCreate, so getActivity returns its host here.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        int layout = getLayoutId();
        if (layout != 0) {
            mRootView = inflater.inflate(layout, container, false);
        }
        // Binding happens before initView so subclasses can use bound fields there; the Unbinder
        // is kept for onDestroyView.
        mUnBind = ButterKnife.bind(this, mRootView);

        // A new dialog is built on every view creation, and showProgressDialog does nothing until
        // this has run.
        loadingDialog = new LoadingDialog();
        loadingDialog.createLoadingDialog(getActivity());

        initView();
        registerEventBus();
        return mRootView;
    }

    /**
     * 提供layout的xml布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化布局中的各个控件
     */
    protected abstract void initView();

    protected abstract void registerEventBus();


    @Override
    public void onDestroyView() {
        // Unbinds before super so bound views are released as the view hierarchy is torn down.
        if (mUnBind != null) {
            mUnBind.unbind();
        }
        super.onDestroyView();
    }

    protected String TAG() {
        return getClass().getSimpleName();
    }


    protected void showProgressDialog() {

        if (loadingDialog != null)
            loadingDialog.showDialog();
    }

    protected void hideProgressDialog() {
        if (loadingDialog != null)
            loadingDialog.closeDialog();
    }

    // isVisibleToUser这个boolean值表示:该Fragment的UI 用户是否可见
    protected boolean isShowToUser;//做数据懒加载的标志位

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Set on every hint change, in both directions, so it is false again once the fragment is
        // hidden.
        isShowToUser = isVisibleToUser;
    }

    /**
     * CLEAR_TOP finishes activities above an existing instance of c; the intent is started from
     * this fragment.
     */
    protected void jumpToActivity(Context aty, Class c) {
        Intent intent = new Intent(aty, c);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
