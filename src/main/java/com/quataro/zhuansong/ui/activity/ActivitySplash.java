/*
 * Runs the startup version check and then moves on to the main screen. initView builds an
 * ApkUpdater and requests upgrade info. Both a response and a failure go to checkVersionUpdate,
 * which either hands the Android entry to the updater or navigates straight away. The updater's
 * static callback reaches the activity only by posting a KEY_UPDATE_OVER event on EventBus, which
 * onEvent turns into navigation. For that reason the activity stays registered until it is
 * destroyed.
 */
package com.quataro.zhuansong.ui.activity;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.commons.log.SWLog;
import com.module.modulebase.external.eventbus.EventAction;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.manager.AppManager;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.update.ApkUpdater;
import com.quataro.zhuansong.external.update.VersionBean;
import com.quataro.zhuansong.external.update.callback.IUpdateCallback;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitySplash extends ActivityBase {
    /**
     * Built in initUpdater before the request starts, so checkVersionUpdate can always use it.
     */
    private ApkUpdater mUpdater;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_splash;
    }

    @Override
    protected void initView() {
        initUpdater();
    }

    private void initUpdater() {
        // The callback set here reports every outcome of the check and drives what startup does
        // next.
        mUpdater = new ApkUpdater.Builder()
                .setCallback(new ApkCompleteUpdateCallback())
                .setCheckWiFiState(true)
                .builder();
        this.versionUpdateAsync();
    }

    /**
     * Runs on the main thread whatever thread posted the event; only the KEY_UPDATE_OVER tag,
     * compared without regard to case, leads on to the main screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAction event) {
        if ("KEY_UPDATE_OVER".equalsIgnoreCase(event.getMessageTag())) {
            this.toMainActivity();
        }
    }

    @Override
    protected void registerEventBus() {
        // Needed for onEvent to receive the updater's signal; it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches the upgrade list with retries. A response and an error both reach
     * checkVersionUpdate, the error as null, so a network failure still leads on to the main
     * screen.
     */
    private void versionUpdateAsync() {
        RxJava2DataServiceApi
                .getDataService()
                .requestUpgradeInfo("https://api.courier-app.example/api/app/url")
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycle.with(mContext).<BaseResponse<VersionBean>>bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<VersionBean>>() {
                    @Override
                    public void onNext(BaseResponse<VersionBean> response) {
                        checkVersionUpdate(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkVersionUpdate(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Scans the list for the first entry with app_type 3, passes it to the updater, and returns,
     * so navigation then waits for the updater's callback. A null response, missing data, an empty
     * list or no such entry all fall through to the main screen at once. For example, types [1, 3,
     * 3] hand only the first 3 to the updater.
     */
    private void checkVersionUpdate(BaseResponse<VersionBean> response) {
        //resp存在、有数据
        if (response != null
                && response.getData() != null) {
            List<VersionBean.Bean> list = response.getData().list;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    VersionBean.Bean bean = list.get(i);
                    if (bean.getApp_type() == 3) {    //安卓
                        mUpdater.check(bean, false);
                        return;
                    }
                }
            }
        }
        this.toMainActivity();
    }

    /**
     * Posted to the UI thread so it works from any calling thread; finish removes the splash so
     * Back does not return to it.
     */
    private void toMainActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ARouter.getInstance().build("/app/main")
                        .withTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                        .navigation(ActivitySplash.this);
                finish();
            }
        });
    }

    /**
     * Static, so it holds no reference to the activity; it signals progress through EventBus and
     * acts on the app through toasts and AppManager.
     */
    @SuppressLint("TimberArgCount")
    private static class ApkCompleteUpdateCallback implements IUpdateCallback {


        private static final String TAG = "ApkCompleteUpdateCallback";

        @Override
        public void onSilentDownload(@NonNull ApkUpdater updater) {
            ToastUtils.showShortToast("静默下载");
        }

        /**
         * Only the no-update case ends the wait here; when an update is needed, nothing is posted
         * and the other callbacks decide.
         */
        @Override
        public void onSuccess(boolean checked, boolean needUpdate, String version, boolean isSilent) {
            //无新版本则通知更新结束
            if (!needUpdate) {
                EventBus.getDefault().post(new EventAction(null, "KEY_UPDATE_OVER"));
                SWLog.e(SWLog.TAG, " 已是最新版本！");
            }
        }

        /**
         * A user cancel exits the app when the update is forced; any other cancel continues to the
         * main screen. A failure without a cancel exits when the update is forced, and otherwise
         * shows a toast and continues to the main screen.
         */
        @Override
        public void onFailed(boolean checked, boolean cancel, boolean isSilent, String version, int errorCode, boolean isForceUpdate) {
            //用户取消更新：强制更新时退出应用，否则通知更新结束
            if (cancel) {
                if (isForceUpdate) {
                    ToastUtils.showShortToast("您必须升级后才能继续使用！" + version);
                    AppManager.getAppManager().appExit();
                } else {
                    EventBus.getDefault().post(new EventAction(null, "KEY_UPDATE_OVER"));
                    ToastUtils.showShortToast("更新被取消！" + version);
                }
                return;
            }
            //更新失败、强制更新则退出应用
            if (isForceUpdate) {
                ToastUtils.showShortToast("您必须升级后才能继续使用！" + version);
                AppManager.getAppManager().appExit();
            } else {
                ToastUtils.showShortToast("下载失败！" + version);
                EventBus.getDefault().post(new EventAction(null, "KEY_UPDATE_OVER"));
            }
        }

        /**
         * A completed update lets startup continue to the main screen.
         */
        @Override
        public void onCompleted() {
            EventBus.getDefault().post(new EventAction(null, "KEY_UPDATE_OVER"));
        }
    }

}
