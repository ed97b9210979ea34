/*
 * Runs the login screen, which offers password login, SMS-code login and WeChat login. The
 * toolbar's right button switches between the password and code panels. Password login posts type
 * 1 credentials, saves the returned token and opens MainActivity. Code login checks the phone,
 * shows a captcha, asks the server to send a code, then routes to the code check screen. WeChat
 * login sends an auth request, waits for the result to arrive as an EventBus event with a code,
 * exchanges that code for a token, then either routes to phone binding or logs in. initView must
 * create api before any WeChat button is used.
 */
package com.quataro.zhuansong.ui.activity.login;

import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.external.eventbus.EventAction;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.manager.AppManager;
import com.module.modulebase.manager.UserManager;
import com.module.modulebase.utils.AppUtils;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.TokenRetModel;
import com.quataro.zhuansong.ui.activity.MainActivity;
import com.quataro.zhuansong.ui.activity.code.CheckVCodeActivity;
import com.quataro.zhuansong.ui.activity.code.PhoneActivity;
import com.quataro.zhuansong.ui.view.PasswordLoginView;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.quataro.zhuansong.ui.view.VerifyLoginView;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/app/Login")
public class ActivityLogin extends ActivityBase implements
        PasswordLoginView.IPasswordLoginViewListener, VerifyLoginView.IVerifyLoginViewListener, ToolBarView.IToolBarViewClickListener {

    @BindView(R.id.v_login_view)
    PasswordLoginView passwordLoginView;

    @BindView(R.id.v_verify_view)
    VerifyLoginView verifyLoginView;

    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;
    /**
     * Created and registered in initView; wechatLogin uses it, so a WeChat click before initView
     * runs would hit null.
     */
    private IWXAPI api;

    /**
     * Holds the mode the next changeLoginType call will show, not the one on screen. It starts
     * true, initView's call shows the password panel and flips it to false, so the first
     * right-button click shows the code panel.
     */
    private boolean is_pwd_login = true;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_login;
    }

    @Override
    protected void initView() {

        tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_close);
        tool_bar_view.setToolbarRightColor(ContextCompat.getColor(mContext, R.color.app_blue_color_1));

        changeLoginType();

        tool_bar_view.setiToolBarViewClickListener(this);
        passwordLoginView.setiPasswordLoginViewListener(this);
        verifyLoginView.setiVerifyLoginViewListener(this);

        //微信登录
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

    }

    /**
     * Paired with the unregister in onDestroy; without this registration the WeChat auth result
     * never reaches onEvent and the progress dialog stays up.
     */
    @Override protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery lets the dialog and toast calls run directly on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAction event) {
        String messageTag = event.getMessageTag();
        // The literal is the receiver, so a null tag gives false instead of throwing.
        if ("KEY_WECHAT_AUTH_SUCCESS".equalsIgnoreCase(messageTag)) { //微信授权成功
            String code = event.getIntent().getStringExtra("code");
            preparedWXLogin(code);
        } else if ("KEY_WECHAT_AUTH_ERROR".equalsIgnoreCase(messageTag)) { //微信授权失败
            String result = event.getIntent().getStringExtra("result");
            hideProgressDialog();
            ToastUtils.showShortToast(result);
        } else {
            // Any other tag also hides the dialog, including the clear event this activity posts
            // itself when leaving.
            hideProgressDialog();
        }
    }

    /**
     * Leaving by the close icon posts the home-order clear event, routes to /app/main with a fade
     * and finishes, the same as onBackPressed, so both exits end in the same state.
     */
    @Override
    public void onClickLeftButton() {

        AppManager.getAppManager().killAll(MainActivity.class);
        EventBus.getDefault().post(new EventAction(null, "KEY_HOME_ORDER_INFO_CLEAR"));

        ARouter.getInstance().build("/app/main")
                .withTransition(android.R.anim.fade_in,android.R.anim.fade_out)
                .navigation(mContext);
        finish();
    }

    /**
     * The default back behaviour is replaced rather than called, so this screen always hands over
     * to /app/main instead of revealing what lies beneath it.
     */
    @Override
    public void onBackPressed() {
        AppManager.getAppManager().killAll(MainActivity.class);
        EventBus.getDefault().post(new EventAction(null, "KEY_HOME_ORDER_INFO_CLEAR"));
        ARouter.getInstance().build("/app/main")
                .withTransition(android.R.anim.fade_in,android.R.anim.fade_out)
                .navigation(mContext);
        finish();
    }

    @Override
    public void onClickRightButton() {
        changeLoginType();
    }

    @Override
    public void onClickTitleButton() {

    }

    /**
     * Sets the label offering the other mode and shows the chosen panel before flipping the flag.
     * With the flag false, for example, the code panel is shown and the flag becomes true.
     */
    private void changeLoginType() {
        if (is_pwd_login) {
            tool_bar_view.setToolbarRight("验证码登录");
            showPasswordLogin(true);
        } else {
            tool_bar_view.setToolbarRight("密码登录");
            showPasswordLogin(false);
        }

        is_pwd_login = !is_pwd_login;
    }

    /**
     * Exactly one panel is visible at a time; GONE also frees the hidden panel's layout space.
     */
    private void showPasswordLogin(boolean isShow) {
        if (isShow) {
            passwordLoginView.setVisibility(View.VISIBLE);
            verifyLoginView.setVisibility(View.GONE);
        }else {
            passwordLoginView.setVisibility(View.GONE);
            verifyLoginView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 1 marks this as a password login on the same endpoint that code login uses. The request
     * is retried through RetryWithDelay(2, 2); the dialog appears on subscribe and doFinally hides
     * it after success, error or disposal. bindToLifecycle disposes the call when the activity
     * ends.
     */
    @Override
    public void onPasswordLogin(String phone, String password) {
        //密码登录
        Map<String , String > params = new HashMap<>();
        params.put("type", "1");
        params.put("phone", phone);
        params.put("password", password);

        RxJava2DataServiceApi.getDataService().requestLoginPWDoVCode(params)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideProgressDialog)
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<TokenRetModel>>() {
                    @Override
                    public void onNext(BaseResponse<TokenRetModel> model) {
                        if (RxUtils.isResponseSuccess(model)) {
                            ToastUtils.showShortToast("登录成功");
                            TokenRetModel tokenRetModel = model.getData();
                            // The token is saved before the jump so MainActivity starts with it
                            // stored.
                            UserManager.getInstance().saveToken(tokenRetModel.getToken());
                            jumpToActivity(mContext, MainActivity.class);
                        } else {
                            // A null response shows the generic network error text instead of a
                            // server message.
                            ToastUtils.showShortToast(model != null ? model.getMsg() :
                                    getString(R.string.st_net_error));
                        }
                    }

                    @Override public void onError(Throwable e) {
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                    }

                    @Override public void onComplete() {
                    }
                });
    }

    @Override
    public void onPasswordWechatLogin() {
        wechatLogin();
    }

    /**
     * Registration and password reset share the phone input screen and are told apart only by
     * label (11 or 12) and vType ("2" or "1").
     */
    @Override
    public void onClickRegister() {
        ARouter.getInstance().build("/app/getverifycodephoneinput")
                .withInt("label", PhoneActivity.PhoneType.TYPE_REGISTER)
                .withString("vType", "2")
                .navigation(mContext);
    }

    @Override
    public void onClickForgetPassword() {
        ARouter.getInstance().build("/app/getverifycodephoneinput")
                .withInt("label", PhoneActivity.PhoneType.TYPE_FORGET_PWD_BEFORE_LOGIN)
                .withString("vType", "1")
                .navigation(mContext);
    }

    @Override public void onClickVerifyLogin(String phone) {
        checkImageCode(phone);
    }

    @DoubleClickAuth
    @Override
    public void onClickVerifyWechatLogin() {
        wechatLogin();
    }

    /**
     * The dialog shown here stays until onEvent reports an auth result or the following login
     * request finishes. The state value carries the current time, so each request is distinct.
     */
    private void wechatLogin() {
        showProgressDialog();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_" + System.currentTimeMillis();
        api.sendReq(req);
    }

    /**
     * The code comes from the auth success event; source "app" is sent along with it to the WeChat
     * login endpoint.
     */
    private void preparedWXLogin(String code) {

        Map<String , String > params = new HashMap<>();
        params.put("code", code);
        params.put("source", "app");

        RxJava2DataServiceApi.getDataService().requestWechatLogin(params)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideProgressDialog)
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<TokenRetModel>>() {
                    @Override
                    public void onNext(BaseResponse<TokenRetModel> model) {
                        if (RxUtils.isResponseSuccess(model)) {
                            checkWechatResult(model.getData(), code);
                        } else {
                            // A non-success reply shows the server's message through RxUtils, with
                            // the network error text as its fallback.
                            RxUtils.showErrorToast(model, true, getString(R.string.st_net_error));
                        }
                    }

                    @Override public void onError(Throwable e) {
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                    }
                    @Override public void onComplete() {
                    }
                });
    }

    /**
     * Null data ends here silently, with no toast and no navigation.
     */
    private void checkWechatResult(TokenRetModel tokenRetModel, String code) {

        if (null == tokenRetModel) return;

        //是否未绑定手机
        boolean isUnBindPhone = tokenRetModel.isUnBindPhone();
        // An account with no bound phone is routed to binding with the token and vType 3; the
        // token is not saved here, so the user is not yet logged in.
        if (isUnBindPhone) {
            ARouter.getInstance().build("/app/wxloginbindmobile")
                    .withString("token", tokenRetModel.getToken())
                    .withString("vType", "3")
                    .navigation(mContext);
        } else {
            ToastUtils.showShortToast("登录成功");
            UserManager.getInstance().saveToken(tokenRetModel.getToken());
            jumpToActivity(mContext, MainActivity.class);
        }
    }

    /**
     * An invalid phone returns early, so no captcha is shown and no request is made.
     */
    private void checkImageCode(final String phone) {
        if (!AppUtils.isMobileValid(phone, true)) return;

        TCaptchaDialog dlg = new TCaptchaDialog(mContext, "YOUR_CAPTCHA_APP_ID", new TCaptchaVerifyListener() {
            @Override
            public void onVerifyCallback(JSONObject jsonObject) {

                // optInt yields 0 when ret is absent, which also takes the success branch.
                int ret = jsonObject.optInt("ret");

                if(0 == ret){
                    String appId = jsonObject.optString("appid");
                    String ticket = jsonObject.optString("ticket");
                    String randStr = jsonObject.optString("randstr");

                    // appid, ticket and randstr from the captcha result are passed on unchanged as
                    // the captcha proof for the send-code request.
                    preparedSendVerify(appId, ticket, randStr, phone);
                } else {
                    ToastUtils.showShortToast("验证失败");
                }
            }
        }, "");
        dlg.show();
    }

    /**
     * Type 3 matches the vType 3 handed to the check screen, so both steps refer to the same
     * code-login flow.
     */
    private void preparedSendVerify(String appId, String ticket, String randStr, final String phone) {

        Map<String , String > params = new HashMap<>();
        params.put("appid", appId);
        params.put("ticket", ticket);
        params.put("randstr", randStr);
        params.put("phone", phone);
        params.put("type", "3");

        RxJava2DataServiceApi.getDataService().requestSendVerify(params)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideProgressDialog)
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse model) {
                        if (RxUtils.isResponseSuccess(model)) {
                            // On success the phone is passed on, so the check screen can verify
                            // the code for that number.
                            ARouter.getInstance().build("/app/checkverify")
                                    .withInt("fromWhere", CheckVCodeActivity.LabelType.LABEL_TYPE_VCODE_LOGIN)
                                    .withString("vType", "3")
                                    .withString("phone", phone)
                                    .navigation(mContext);
                        } else {
                            RxUtils.showErrorToast(model, true, getString(R.string.st_net_error));
                        }
                    }

                    @Override public void onError(Throwable e) {
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                    }

                    @Override public void onComplete() {
                    }
                });
    }



}
