/*
 * Shows the wallet balance and links to the recharge, transaction and coupon screens. setData
 * fills the balance from UserManager's cached user info. initView calls it once, and onResume
 * calls loadUserInfo, which refreshes that cache from the service and calls setData again. The
 * screen therefore shows cached figures first and fresh ones after a successful request.
 */
package com.quataro.zhuansong.ui.activity.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.http.model.UserInfo;
import com.module.modulebase.manager.UserManager;
import com.module.modulebase.utils.Arith;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

@Route(path = "/app/userwallet")
public class ActivityUserWallet extends ActivityBase {

    @BindView(R.id.tv_balance)
    TextView tv_balance;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_user_wallet;
    }

    @Override
    protected void initView() {
        setData();
    }

    @Override
    protected void registerEventBus() {

    }

    /**
     * The binding class attaches these five ids to this method. ib_close finishes the activity,
     * the next three open routes, and the ll_fapiao_mgr case does nothing.
     */
    @OnClick({R.id.ib_close,R.id.bt_recharge,R.id.ll_trans_info,R.id.ll_my_couponn,R.id.ll_fapiao_mgr})
    public void onClickViews(View view){
        switch (view.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.bt_recharge:
                ARouter.getInstance().build("/app/userrecharge").navigation(mContext);
                break;
            case R.id.ll_trans_info:
                ARouter.getInstance().build("/app/user_trans_list").navigation(mContext);
                break;
            case R.id.ll_my_couponn:
                ARouter.getInstance().build("/app/user_coupon_list").navigation(mContext);
                break;
            case R.id.ll_fapiao_mgr:


                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadUserInfo();
    }

    private void loadUserInfo() {
        // This is the same thread and lifecycle setup as the order-count request. onError is
        // empty, so a failed request leaves the cached balance on screen with no message.
        RxJava2DataServiceApi.getDataService()
                .requestUserInfo()
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {})
                .subscribeOn(AndroidSchedulers.mainThread())//在主线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .doFinally(() -> {})//在主线程中执行
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<UserInfo>>() {
                    @Override public void onNext(BaseResponse<UserInfo> data) {
                        if (RxUtils.isResponseSuccess(data)){
                            // The cache is written before setData runs because setData reads from
                            // UserManager, not from data.
                            UserManager.getInstance().updateUserInfo(data.getData());
                            setData();
                        }else if (RxUtils.isLoginOuter(data)){RxUtils.toLogin(mContext);}
                        else{
                            RxUtils.showErrorToast(data,true,getString(R.string.st_net_error));
                        }
                    }

                    @Override public void onError(Throwable e) {}

                    @Override public void onComplete() {}
                });
    }

    /**
     * Does nothing when no user is cached.
     */
    private void setData(){
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if(userInfo != null){
            // totalBalance holds the sum of money and money_frozen; for example "10.50" and "2.00"
            // give 12.5 before formatting. Double.parseDouble throws if either string is null or
            // not a number.
            double totalBalance = Arith.add(Double.parseDouble(userInfo.getMoney()),Double.parseDouble(userInfo.getMoney_frozen()));
            tv_balance.setText(Arith.convertToString(totalBalance,null));
        }
    }
}
