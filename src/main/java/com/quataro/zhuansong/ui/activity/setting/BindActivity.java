/*
 * Shows an account-binding list with a single WeChat row and lets the user bind or unbind WeChat.
 * A tap on the row reads the cached user info. If WeChat is already bound, it asks for
 * confirmation and sends the unbind request; otherwise it starts a WeChat authorization through
 * the SDK. The authorization outcome comes back as an EventAction on the default EventBus, and a
 * success code is posted to the bind request. Bind and unbind successes both rerun loadUserInfo,
 * which also runs on every onResume and writes fresh info to UserManager and the adapter, so the
 * row tracks the real binding state.
 */
package com.quataro.zhuansong.ui.activity.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.external.eventbus.EventAction;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.http.model.UserInfo;
import com.module.modulebase.manager.UserManager;
import com.module.modulebase.utils.ToastUtils;
import com.module.modulebase.view.PopupDialog;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.external.aspect.UserAuth;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.setting.BindBean;
import com.quataro.zhuansong.ui.activity.MainActivity;
import com.quataro.zhuansong.ui.adapter.BindAdapter;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.support.v4.content.ContextCompat;

@Route(path = "/app/bindwechatalipay")
public class BindActivity extends ActivityBase implements ToolBarView.IToolBarViewClickListener {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;
    @BindView(R.id.tv_tilte)
    TextView tv_tilte;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private IWXAPI api;
    private List<BindBean> data;
    BindAdapter bindAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recyclerview_with_title;
    }

    @Override
    protected void initView() {
        tv_tilte.setText("账号绑定");
        // 初始化ToolBar
        tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_close);
        tool_bar_view.setiToolBarViewClickListener(this);
        // 注册微信SDK
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        setData();
    }

    /**
     * Builds the list and its click handling. It runs once from initView and relies on
     * recyclerview already being bound.
     */
    @UserAuth
    private void setData() {
        data = new ArrayList<>();
        // The row is built with id 0, which the switch below treats as the WeChat row. A new
        // account type needs both a new row and a new case.
        data.add(new BindBean(0,"微信账号"));
        bindAdapter = new BindAdapter(R.layout.layout_bind_item, data);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.setAdapter(bindAdapter);
        bindAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @DoubleClickAuth
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BindBean item = bindAdapter.getItem(position);
                // Reads the cached user info instead of fetching it. is_band_wechat is only as
                // fresh as the last loadUserInfo result or whatever UserManager already held.
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                switch (item.getiID()){
                    case 0:
                        // A value of 1 means bound. The dialog's confirm button runs
                        // toUnBindWeChat and its cancel button gets a null listener. Any other
                        // value starts a new WeChat authorization.
                        if(userInfo.getIs_band_wechat() == 1){
                            //解除绑定
                            PopupDialog.create(mContext, "友情提示", "是否解除绑定？解绑后将不能使用微信快捷登录", "解除绑定", ContextCompat.getColor(mContext, R.color.app_blue_color_1), new View.OnClickListener() {
                                @DoubleClickAuth
                                @Override
                                public void onClick(View v) {
                                    toUnBindWeChat();
                                }
                            }, getResources().getString(R.string.cancel), ContextCompat.getColor(mContext, R.color.app_content_color_18), null, true, true).show();
                        }else{
                            wechatLogin();
                        }
                        break;
                }
            }
        });
        // loadUserInfo later pushes user info into the adapter and refreshes it again.
        bindAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickLeftButton() {
        finish();
    }

    @Override
    public void onClickRightButton() {

    }

    @Override
    public void onClickTitleButton() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the bound or unbound display current after returning
        // from WeChat or another screen.
        loadUserInfo();
    }

    @Override
    protected void registerEventBus() {
        // Paired with the unregister in onDestroy. onEvent receives authorization results only
        // while this registration holds.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 微信登录
     */
    final void wechatLogin() {
        // The dialog stays up until onEvent gets an event, and every branch there hides it.
        showProgressDialog();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Appending the current time in milliseconds gives each request its own state value.
        req.state = "wechat_sdk_" + System.currentTimeMillis();
        api.sendReq(req);
    }

    /**
     * Runs on the main thread, so it can touch the dialog and toasts directly. Tags are compared
     * without regard to case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAction eventAction) {
        String action = eventAction.getMessageTag();
        if ("KEY_WECHAT_AUTH_SUCCESS".equalsIgnoreCase(action)) {
            // 获取回调code
            Intent data = eventAction.getIntent();
            // The success intent is read for the authorization code under the extra "code". If
            // that extra is absent, null is sent to the bind request.
            preparedWXLogin(data.getStringExtra("code"));
        } else if ("KEY_WECHAT_AUTH_ERROR".equalsIgnoreCase(action)) {
            String error = eventAction.getIntent().getStringExtra("result");
            hideProgressDialog();
            ToastUtils.showShortToast(error);
        } else {
            // Any other tag, including unrelated events on the bus, only closes the progress
            // dialog.
            hideProgressDialog();
        }
    }

    /**
     * Sends the authorization code with fixed type and source values. Errors pass through
     * RetryWithDelay, the dialog is shown on subscribe and hidden in doFinally, and the
     * subscription is tied to this activity's lifecycle.
     */
    @SuppressLint("CheckResult")
    private void preparedWXLogin(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("type", "1");
        params.put("source", "app");
        //提交请求
        RxJava2DataServiceApi.getDataService()
                .requestBindWechat(params)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((Disposable disposable) -> showProgressDialog())
                .doFinally(() -> hideProgressDialog())
                .observeOn(Schedulers.io())
                .map((BaseResponse baseResponse) -> {
                    // This map runs on the io scheduler because of the observeOn just before it.
                    // On success it starts a separate loadUserInfo request so the adapter and
                    // UserManager see the new binding, then passes the response through unchanged
                    // to the main-thread observer.
                    if (RxUtils.isResponseSuccess(baseResponse)) {
                        // 获取用户信息
                        loadUserInfo();
                    }
                    return baseResponse;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.with(this).<BaseResponse>bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Success shows a toast, and a logged-out response sends the user to
                        // login. Anything else shows the response's error, falling back to the
                        // network-error text.
                        if (RxUtils.isResponseSuccess(response)) {
                            ToastUtils.showShortToast("绑定成功");
                        } else if (RxUtils.isLoginOuter(response)) {
                            RxUtils.toLogin(mContext);
                        } else {
                            RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error that survives RetryWithDelay ends here with the generic
                        // network toast.
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Unbinds WeChat with the same retry, threading, dialog and lifecycle handling as
     * preparedWXLogin. On success it also posts KEY_REFRESH_USER_INFO for other subscribers. A
     * response that is neither a success nor a logout sends the user to MainActivity instead of
     * showing an error.
     */
    final void toUnBindWeChat() {
        RxJava2DataServiceApi.getDataService()
                .requestUnbindWechat()
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((Disposable disposable) -> showProgressDialog())
                .doFinally(() -> hideProgressDialog())
                .observeOn(Schedulers.io())
                .map((BaseResponse baseResponse) -> {
                    if (RxUtils.isResponseSuccess(baseResponse)) {
                        // 获取用户信息
                        loadUserInfo();
                    }
                    return baseResponse;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.with(this).<BaseResponse>bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            EventBus.getDefault().post(new EventAction(null, "KEY_REFRESH_USER_INFO"));
                            ToastUtils.showShortToast("解绑成功");
                        } else if (RxUtils.isLoginOuter(response)) {
                            RxUtils.toLogin(mContext);
                        } else {
                            jumpToActivity(mContext, MainActivity.class);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the current user info with no progress dialog. It is called from onResume and from
     * the bind and unbind success paths, where it starts on an io thread. Results are observed on
     * the main thread before they touch the adapter.
     */
    @SuppressLint("CheckResult")
    private void loadUserInfo() {
        RxJava2DataServiceApi.getDataService()
                .requestUserInfo()
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((Disposable disposable) -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycle.with(this).<BaseResponse<UserInfo>>bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<UserInfo>>() {

                    @Override
                    public void onComplete() {

                    }

                    // Errors are dropped, which leaves the cached user info and the row unchanged.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResponse<UserInfo> response) {
                        // On success, both the UserManager cache read by the row's click handler
                        // and the adapter are updated. A failure that is not a logout moves the
                        // user to MainActivity.
                        if (RxUtils.isResponseSuccess(response)) {
                            //更新用户信息
                            UserManager.getInstance().updateUserInfo(response.getData());
                            bindAdapter.setUserInfo(response.getData());
                            bindAdapter.notifyDataSetChanged();
                        } else if (RxUtils.isLoginOuter(response)) {
                            RxUtils.toLogin(mContext);
                        } else {
                            jumpToActivity(mContext, MainActivity.class);
                        }
                    }
                });
    }

}
