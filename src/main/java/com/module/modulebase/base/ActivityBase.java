/*
 * Common base for every activity. onCreate runs a fixed sequence: register with AppManager, inject
 * ARouter extras, set the layout, bind ButterKnife views, style the status bar, then call the
 * subclass's initView and registerEventBus. The lifecycle callbacks keep AppManager's list and
 * current activity in step. Every activity gets a ViewPump-wrapped context so the application's
 * font interceptor applies, and a touch-down hands the focused view to AppUtils.hideKeyboard.
 */
package com.module.modulebase.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.module.modulebase.R;
import com.module.modulebase.application.AppApplication;
import com.module.modulebase.commons.log.SWLog;
import com.module.modulebase.manager.AppManager;
import com.module.modulebase.utils.AppUtils;
import com.module.modulebase.view.LoadingDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class ActivityBase extends AppCompatActivity {

    /**
     * Evaluated when the class first loads, which follows Application.onCreate, so
     * AppApplication.getInstance is already non-null here.
     */
    private static AppManager mAppManager = AppManager.getAppManager().init(AppApplication.getInstance());

    public Context mContext;

    private LoadingDialog loadingDialog;

    /**
     * 提供layout的xml布局id
     */
    protected abstract int getLayoutId();

    protected abstract void registerEventBus();

    /**
     * 初始化布局中的各个控件
     */
    protected abstract void initView();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // True when there is no intent or the extra is missing or false, so an activity is tracked
        // unless its launcher puts is_not_add_activity_list=true.
        boolean addToActivityList = getIntent() == null || !getIntent().getBooleanExtra("is_not_add_activity_list", false);

        if (addToActivityList)  //放到Activity管理栈中，如果不需要放入就加入到Intent中信息
            mAppManager.addActivity(this);

        ARouter.getInstance().inject(this);//这个才是绑定ARouter的注解

        int layoutId = getLayoutId();
        // A subclass returning 0 gets no content view, but ButterKnife.bind and initView still
        // run.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        ButterKnife.bind(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        // initView runs after binding, so subclasses can use their @BindView fields there;
        // registerEventBus comes last.
        initView();
        registerEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Records the activity the user is now looking at.
        mAppManager.setCurrentActivity(this);
    }


    @Override
    protected void onStop() {
        super.onStop();

        // Clears only if still current: when A opens B, B's onResume runs before A's onStop, so A
        // must not wipe B.
        if (mAppManager.getCurrentActivity() == this) {
            mAppManager.setCurrentActivity(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mAppManager.removeActivity(this);

        // Runs after removeActivity, so the manager no longer lists this activity.
        AppUtils.fixInputMethodManagerLeak(this);

        SWLog.d(TAG(), "call onDestroy()");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }


    /**
     * 初始化沉浸式状态栏
     * 子类可覆写
     */
    protected void initImmersionBar() {

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .init();
    }


    /**
     * 是否可以使用沉浸式，默认为true
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void checkPermission() {

    }

    protected String TAG() {
        return getClass().getSimpleName();
    }

    /**
     * The first call builds the dialog through createLoadingDialog; every call shows it.
     */
    protected void showProgressDialog() {


        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
            loadingDialog.createLoadingDialog(this);
        }
        loadingDialog.showDialog();
    }

    protected void hideProgressDialog() {
        if (loadingDialog != null)
            loadingDialog.closeDialog();
    }

    /**
     * CLEAR_TOP finishes any activities above an existing instance of c in the task before it is
     * shown.
     */
    public void jumpToActivity(Context aty, Class c) {
        Intent intent = new Intent(aty, c);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Handled only on ACTION_DOWN, so this runs once per gesture, before the event reaches the
        // views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            AppUtils.hideKeyboard(ev, v, this);
        }
        return super.dispatchTouchEvent(ev);
    }
}
