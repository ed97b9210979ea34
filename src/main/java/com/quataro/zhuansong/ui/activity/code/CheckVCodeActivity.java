/*
 * Shows a six-digit SMS code entry screen whose behaviour is chosen by the fromWhere route extra.
 * initView starts a 60-second resend countdown and listens for a complete code, and checkVerify
 * sends that code to one of three server calls. Depending on the call, a success either stores a
 * token and opens MainActivity or navigates onward to a password page. Resending runs
 * checkTencentImageCode, whose captcha result goes through handleCallback and sendVCode to
 * sendVCodeResult, which restarts the same shared countDownTimer. The request methods read the
 * route fields phone, vType, token and setPayPwdFromWhere, so these must be set before the screen
 * is used.
 */
package com.quataro.zhuansong.ui.activity.code;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.manager.UserManager;
import com.module.modulebase.utils.AppUtils;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.SMSVerifyModel;
import com.quataro.zhuansong.http.model.TCaptchaBean;
import com.quataro.zhuansong.http.model.TokenRetModel;
import com.quataro.zhuansong.ui.activity.MainActivity;
import com.quataro.zhuansong.ui.activity.setting.ChangePWDActivity;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;
import com.tuo.customview.VerificationCodeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Describe:验证码页面
 */
@Route(path = "/app/checkverify")
public class CheckVCodeActivity extends ActivityBase implements ToolBarView.IToolBarViewClickListener {
    /**
     * Values for fromWhere; checkVerify and sendVCodeResult switch on them, and checkVCode
     * receives them as labelType to pick the next page.
     */
    public interface LabelType {
        int LABEL_TYPE_VCODE_LOGIN = 0;
        int LABEL_TYPE_REGISTER = 1;
        int LABEL_TYPE_FORGET_PWD_BEFORE_LOGIN = 2;
        int LABEL_TYPE_WXLOGIN_BIND_PHONE = 3;
        int LABEL_TYPE_SET_PAY_PWD = 4;
        int LABEL_TYPE_FORGET_PWD_AFTER_LOGIN = 5;
        int LABEL_TYPE_SET_PWD = 6;
    }

    @BindView(R.id.et_code_view)
    VerificationCodeView et_code_view;
    @BindView(R.id.tv_release_time)
    TextView tv_release_time;
    @BindView(R.id.tv_resend)
    TextView tv_resend;
    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;

    /**
     * Filled from the "fromWhere" intent extra by the generated ARouter injector; when the extra
     * is missing the field keeps 0, so the screen behaves as LABEL_TYPE_VCODE_LOGIN.
     */
    @Autowired
    int fromWhere;
    /**
     * Sent as "type" in the check, bind and send requests; checkVCode also parses it with
     * Integer.parseInt for the password page, so in those flows it must hold numeric text. It is
     * null when the extra is absent.
     */
    @Autowired
    String vType;
    @Autowired
    String phone;
    /**
     * Read only by requestWXLoginBindPhoneVCode.
     */
    @Autowired
    String token;
    /**
     * Used here only to forward to the pay-password page after a successful check in the
     * LABEL_TYPE_SET_PAY_PWD flow.
     */
    @Autowired
    int setPayPwdFromWhere;

    /**
     * One timer shared by initView and sendVCodeResult; calling start again restarts it from the
     * full 60 seconds.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_check_verify;
    }

    @Override
    protected void initView() {
        tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_close);
        tool_bar_view.setiToolBarViewClickListener(this);
        //监听验证码是否输入完成
        et_code_view.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Acts only when exactly six characters are present, e.g. "123456"; with fewer
                // characters nothing is sent and the user can keep typing.
                if (!TextUtils.isEmpty(et_code_view.getInputContent()) && et_code_view.getInputContent().length() == 6) {
                    AppUtils.hideSoftInput(CheckVCodeActivity.this);
                    checkVerify(et_code_view.getInputContent());
                }
            }

            @Override
            public void deleteContent() {

            }
        });
        // Starting state: countdown text visible and resend hidden until onFinish swaps them.
        tv_release_time.setVisibility(View.VISIBLE);
        tv_resend.setVisibility(View.GONE);
        // 60 000 ms in total, with one tick every 1 000 ms.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining time to whole seconds, e.g. 45 500 ms
                // is shown as 45.
                tv_release_time.setText(getString(R.string.ft_text_verify_release, String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // When time runs out the countdown is hidden and the resend button is shown, which
                // is the only way to ask for a new code.
                tv_release_time.setVisibility(View.GONE);
                tv_resend.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }

    //关闭按钮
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
    protected void registerEventBus() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick or onFinish callbacks from touching views after the
        // activity is destroyed.
        countDownTimer.cancel();
    }

    @OnClick({R.id.tv_resend})
    public void onClickViews(View view) {
        switch (view.getId()) {
            case R.id.tv_resend:    //重新发送验证码
                // Resending never calls sendVCode directly; the user must pass the captcha first.
                checkTencentImageCode();
                break;
            default:
                break;
        }
    }

    //校验验证码，根据当前类型进行不同的操作
    private void checkVerify(String code) {
        // Three server paths: code login, a generic phone-and-code check that leads to a password
        // page, and the WeChat bind request. Unknown values fall to default and nothing is sent.
        switch (fromWhere) {
            case LabelType.LABEL_TYPE_VCODE_LOGIN:  //验证码登录
                checkVCodeLogin("2", phone, code);
                break;
            case LabelType.LABEL_TYPE_REGISTER: //注册
            case LabelType.LABEL_TYPE_FORGET_PWD_BEFORE_LOGIN: //忘记密码（登录前）
            case LabelType.LABEL_TYPE_FORGET_PWD_AFTER_LOGIN:   //忘记密码（登录后）
            case LabelType.LABEL_TYPE_SET_PWD:  //设置密码
                checkVCode(fromWhere, phone, code, vType);
                break;
            case LabelType.LABEL_TYPE_WXLOGIN_BIND_PHONE:   //微信绑定手机号
                requestWXLoginBindPhoneVCode(code);
                break;
            case LabelType.LABEL_TYPE_SET_PAY_PWD: //设置支付密码
                checkVCode(fromWhere, phone, code, vType);
                break;
            default:
                break;
        }
    }

    //请求微信登录绑定手机号的接口
    private void requestWXLoginBindPhoneVCode(String code) {
        // The bind call needs the token passed in the route together with phone, the entered code
        // and vType; "source" is always "app".
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("phone", phone);
        map.put("code", code);
        map.put("type", vType);
        map.put("source", "app");
        // The subscribeOn(io) nearest the source keeps the network work on the IO scheduler, while
        // the later subscribeOn(main) makes doOnSubscribe show the progress dialog on the main
        // thread. doFinally hides the dialog on success, error or disposal, and bindToLifecycle
        // disposes the subscription when the activity ends. The other requests in this class use
        // the same chain.
        RxJava2DataServiceApi.getDataService().requestBindPhone(map)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).<BaseResponse<TokenRetModel>>bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<TokenRetModel>>() {
                    @Override
                    public void onNext(BaseResponse<TokenRetModel> response) {
                        // A success assumes getData() is non-null; the returned token is saved
                        // before MainActivity is opened.
                        if (RxUtils.isResponseSuccess(response)) {
                            ToastUtils.showShortToast("绑定成功");
                            UserManager.getInstance().saveToken(response.getData().getToken()); //本地存token
                            jumpToActivity(mContext, MainActivity.class);
                        } else {
                            RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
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

    //2.请求验证码登录的接口
    private void checkVCodeLogin(String type, String phone, String code) {
        // checkVerify always passes "2" as the type for this login request.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("phone", phone);
        map.put("code", code);
        RxJava2DataServiceApi.getDataService().requestLoginPWDoVCode(map)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).<BaseResponse<TokenRetModel>>bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<TokenRetModel>>() {
                    @Override
                    public void onNext(BaseResponse<TokenRetModel> response) {
                        // Same success handling as the bind flow: save the token, then open
                        // MainActivity.
                        if (RxUtils.isResponseSuccess(response)) {
                            ToastUtils.showShortToast("登录成功");
                            UserManager.getInstance().saveToken(response.getData().getToken()); //本地存token
                            jumpToActivity(mContext, MainActivity.class);
                        } else {
                            RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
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

    //3.验证手机号和验证码的接口
    private void checkVCode(int labelType, String phone, String code, String vType) {
        // Only phone, code and vType are sent; labelType is used only after the reply, to choose
        // where to go next.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("type", vType);
        RxJava2DataServiceApi.getDataService().requestCheckVerify(map)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).<BaseResponse<SMSVerifyModel>>bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<SMSVerifyModel>>() {
                    @Override
                    public void onNext(BaseResponse<SMSVerifyModel> response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            // Every branch except the pay-password one reads getData().getKey().
                            // The password page receives label 0 for register, 1 for a forgotten
                            // password before login, and 3 for both logged-in flows.
                            switch (labelType) {
                                case LabelType.LABEL_TYPE_REGISTER: //注册，跳转至设置密码页面
                                    ARouter.getInstance().build("/app/changeloginpwd")
                                            .withInt("label", ChangePWDActivity.LabelType.TYPE_REGISTER_PWD)
                                            .withInt("vType", Integer.parseInt(vType))
                                            .withString("key", response.getData().getKey())
                                            .navigation(mContext);
                                    break;
                                case LabelType.LABEL_TYPE_FORGET_PWD_BEFORE_LOGIN:  //未登录状态下忘记密码，跳转至设置密码页面
                                    ARouter.getInstance().build("/app/changeloginpwd")
                                            .withInt("label", ChangePWDActivity.LabelType.TYPE_FORGET_PWD_UNLOGIN)
                                            .withInt("vType", Integer.parseInt(vType))
                                            .withString("key", response.getData().getKey())
                                            .navigation(mContext);
                                    break;
                                case LabelType.LABEL_TYPE_FORGET_PWD_AFTER_LOGIN://已登录下忘记密码，跳转至设置密码页面
                                    // The logged-in flows navigate only when isUserAuth is true;
                                    // otherwise a successful check leaves the user on this screen
                                    // with no message.
                                    if (UserManager.getInstance().isUserAuth()) {
                                        ARouter.getInstance().build("/app/changeloginpwd")
                                                .withInt("label", ChangePWDActivity.LabelType.TYPE_FORGET_PWD_LOGIN)
                                                .withInt("vType", Integer.parseInt(vType))
                                                .withString("key", response.getData().getKey())
                                                .navigation(mContext);
                                    }
                                    break;
                                case LabelType.LABEL_TYPE_SET_PWD://修改密码，跳转至设置密码页面
                                    if (UserManager.getInstance().isUserAuth()) {
                                        ARouter.getInstance().build("/app/changeloginpwd")
                                                .withInt("label", ChangePWDActivity.LabelType.TYPE_FORGET_PWD_LOGIN)
                                                .withInt("vType", Integer.parseInt(vType))
                                                .withString("key", response.getData().getKey())
                                                .navigation(mContext);
                                    }
                                    break;
                                case LabelType.LABEL_TYPE_SET_PAY_PWD:
                                    if (UserManager.getInstance().isUserAuth()) {
                                        // Forwards the verified code itself instead of a key,
                                        // along with setPayPwdFromWhere.
                                        ARouter.getInstance().build("/app/setpaypwd")
                                                .withString("code", code)
                                                .withInt("setPayPwdFromWhere", setPayPwdFromWhere)
                                                .navigation(mContext);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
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
     * 说明：弹出腾讯图片验证码
     * 注意：只有在手机号合法的情况下，才能弹出腾讯验证码
     */
    private void checkTencentImageCode() {
        // An invalid phone returns before any dialog is shown, so no code is sent.
        if (!AppUtils.isMobileValid(phone, true)) {
            return;
        }
        // The verify listener passes the captcha's JSON result to handleCallback.
        TCaptchaDialog tencentDialog = new TCaptchaDialog(mContext, "YOUR_TCAPTCHA_APP_ID", new TCaptchaVerifyListener() {
            @Override
            public void onVerifyCallback(JSONObject jsonObject) {
                handleCallback(jsonObject);
            }
        }, "");
        tencentDialog.show();
    }

    private void handleCallback(JSONObject jsonObject) {
        try {
            // A ret of 0 means the captcha passed, and its appid, ticket and randstr go to
            // sendVCode. Every other ret gets the same failure toast. A parse exception is only
            // printed, so the user sees nothing.
            TCaptchaBean bean = new TCaptchaBean(jsonObject);
            if (bean.getRet() == 0) { //验证成功
                sendVCode(bean.getAppid(), bean.getTicket(), bean.getRandstr());
            } else if (bean.getRet() == -1001) { //验证错误
                ToastUtils.showShortToast("验证失败");
            } else {
                ToastUtils.showShortToast("验证失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //发送验证码
    private void sendVCode(String appid, String ticket, String randstr) {
        // The send request combines the captcha proof with phone and vType.
        Map<String, String> map = new HashMap<>();
        map.put("appid", appid);
        map.put("ticket", ticket);
        map.put("randstr", randstr);
        map.put("phone", phone);
        map.put("type", vType);
        RxJava2DataServiceApi.getDataService().requestSendVerify(map)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).<BaseResponse>bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Every reply, successful or not, goes to sendVCodeResult, which decides
                        // what the user sees.
                        sendVCodeResult(response);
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

    private void sendVCodeResult(BaseResponse response) {
        // Every case restarts the countdown on success. The cases differ only on failure, where
        // the three logged-in flows check isLoginOuter and go to login instead of showing an error
        // toast.
        switch (fromWhere) {
            case LabelType.LABEL_TYPE_VCODE_LOGIN:
                if (RxUtils.isResponseSuccess(response)) {
                    tv_release_time.setVisibility(View.VISIBLE);
                    tv_resend.setVisibility(View.GONE);
                    countDownTimer.start();
                } else {
                    RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                }
                break;
            case LabelType.LABEL_TYPE_REGISTER:
                if (RxUtils.isResponseSuccess(response)) {
                    tv_release_time.setVisibility(View.VISIBLE);
                    tv_resend.setVisibility(View.GONE);
                    countDownTimer.start();
                } else {
                    RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                }
                break;
            case LabelType.LABEL_TYPE_FORGET_PWD_BEFORE_LOGIN:
                if (RxUtils.isResponseSuccess(response)) {
                    tv_release_time.setVisibility(View.VISIBLE);
                    tv_resend.setVisibility(View.GONE);
                    countDownTimer.start();
                } else {
                    RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                }
                break;
            case LabelType.LABEL_TYPE_WXLOGIN_BIND_PHONE:
                if (RxUtils.isResponseSuccess(response)) {
                    tv_release_time.setVisibility(View.VISIBLE);
                    tv_resend.setVisibility(View.GONE);
                    countDownTimer.start();
                } else {
                    RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                }
                break;
            case LabelType.LABEL_TYPE_SET_PAY_PWD:
            case LabelType.LABEL_TYPE_FORGET_PWD_AFTER_LOGIN:
            case LabelType.LABEL_TYPE_SET_PWD:
                if (RxUtils.isResponseSuccess(response)) {
                    tv_release_time.setVisibility(View.VISIBLE);
                    tv_resend.setVisibility(View.GONE);
                    countDownTimer.start();
                } else {
                    // For example, in LABEL_TYPE_SET_PWD a reply that RxUtils marks as logged out
                    // calls RxUtils.toLogin.
                    if (RxUtils.isLoginOuter(response)) {
                        RxUtils.toLogin(mContext);
                    } else {
                        RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                    }
                }
                break;
            default:
                if (RxUtils.isResponseSuccess(response)) {
                    tv_release_time.setVisibility(View.VISIBLE);
                    tv_resend.setVisibility(View.GONE);
                    countDownTimer.start();
                } else {
                    RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                }
                break;
        }
    }
}
