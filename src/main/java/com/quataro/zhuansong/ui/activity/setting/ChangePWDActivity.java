/*
 * Sets, resets or changes the login password on one screen, and the mode comes from the routed
 * label extra (see LabelType). initView reads label once to choose the title, the hints and
 * whether the forgot-password link shows. Edits in both fields run checkBtnStatus, which gates the
 * confirm button. A confirm click goes through submitInfo, which picks one of three network calls
 * by label. Each call validates the input, runs the request off the main thread behind a progress
 * dialog, is bound to this activity's lifecycle and navigates onward on success. label and key are
 * filled from the launching intent by ChangePWDActivity$$ARouter$$Autowired.
 */
package com.quataro.zhuansong.ui.activity.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.external.eventbus.EventAction;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.http.model.UserInfo;
import com.module.modulebase.manager.UserManager;
import com.module.modulebase.utils.AppUtils;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.TokenRetModel;
import com.quataro.zhuansong.ui.activity.MainActivity;
import com.quataro.zhuansong.ui.activity.code.PhoneActivity;
import com.quataro.zhuansong.ui.activity.login.ActivityLogin;
import com.quataro.zhuansong.ui.view.ToolBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 作用:更改登录密码页面
 */

@Route(path = "/app/changeloginpwd")
public class ChangePWDActivity extends ActivityBase implements ToolBarView.IToolBarViewClickListener {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_forgot_pwd)
    TextView tv_forgot_pwd;
    /**
     * Its left button shows a close icon and finishes the screen through onClickLeftButton.
     */
    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;
    /**
     * First input holds the new password in the set and reset modes, but the old password in
     * TYPE_CHANGE_PWD.
     */
    @BindView(R.id.et_password_1)
    EditText et_password_1;
    /**
     * Second input is the confirmation in the set and reset modes, but the new password in
     * TYPE_CHANGE_PWD.
     */
    @BindView(R.id.et_password_2)
    EditText et_password_2;
    /**
     * Its enabled state is recomputed by checkBtnStatus after every edit of either field.
     */
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    /**
     * Tapping it toggles et_password_1 between masked and plain text; iv_eye_repwd does the same
     * for et_password_2.
     */
    @BindView(R.id.iv_eye_pwd)
    ImageView iv_eye_pwd;
    @BindView(R.id.iv_eye_repwd)
    ImageView iv_eye_repwd;
    //标识Activity类型
    @Autowired
    int label;

    @Autowired
    int vType;

    /**
     * Sent as the "key" field along with the password in both the set and the reset requests. It
     * stays null when the intent carries no "key" extra.
     */
    @Autowired
    String key;


    /**
     * Values for label. When no extra is given, the int default 0 selects TYPE_REGISTER_PWD. Any
     * other value keeps the layout's own title and hints, and submitInfo then sends nothing.
     */
    public interface LabelType {
        int TYPE_REGISTER_PWD = 0;//注册时设置密码
        int TYPE_FORGET_PWD_UNLOGIN = 1;//未登录情况下，找回密码
        int TYPE_CHANGE_PWD = 2;//已登录的情况下，修改密码
        int TYPE_FORGET_PWD_LOGIN = 3;//已登录的情况下，设置密码
    }


    /*是否显示密码*/
    boolean showPassword = false;
    /**
     * Works like showPassword but for et_password_2. Each flag flips on every tap, so a tap after
     * a reveal masks the text again.
     */
    boolean showRePassword = false;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_change_login_pwd;
    }

    @Override
    protected void initView() {
        // The close icon pairs with onClickLeftButton, which finishes the activity without sending
        // anything.
        tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_close);
        tool_bar_view.setiToolBarViewClickListener(this);
        // Only TYPE_CHANGE_PWD shows the forgot-password link, because only that mode asks for the
        // old password. The other three modes show the same text because both fields take the same
        // new password.
        switch (label) {
            case LabelType.TYPE_REGISTER_PWD:
                //注册时设置密码，没有忘记密码
                tv_title.setText("设置登录密码");
                et_password_1.setHint("请输入密码");
                et_password_2.setHint("请确认密码");
                tv_forgot_pwd.setVisibility(View.GONE);
                break;
            case LabelType.TYPE_CHANGE_PWD:
                //已登录，修改密码
                tv_title.setText("修改登录密码");
                et_password_1.setHint("请输入旧密码");
                et_password_2.setHint("请输入新密码");
                tv_forgot_pwd.setVisibility(View.VISIBLE);
                break;
            case LabelType.TYPE_FORGET_PWD_UNLOGIN:
                //未登录，设置新密码
                tv_title.setText("设置登录密码");
                et_password_1.setHint("请输入密码");
                et_password_2.setHint("请确认密码");
                tv_forgot_pwd.setVisibility(View.GONE);
                break;
            case LabelType.TYPE_FORGET_PWD_LOGIN:
                //已登录，设置新密码
                tv_title.setText("设置登录密码");
                et_password_1.setHint("请输入密码");
                et_password_2.setHint("请确认密码");
                tv_forgot_pwd.setVisibility(View.GONE);

                break;
        }

        // Only afterTextChanged acts: it re-evaluates the confirm button once the edit is applied,
        // so the check sees the final text.
        et_password_1.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnStatus();
            }
        });
        // Runs the same check for the second field, so the button reflects both fields whichever
        // one was edited last.
        et_password_2.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnStatus();

            }
        });
    }

    /**
     * Left empty: this screen posts to EventBus but declares no subscriber methods.
     */
    @Override
    protected void registerEventBus() {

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

    /***
     * @describe 作用: 第一个密码框的眼睛开关监听
     * 设置是否显示密码
     */
    private void checkPasswordStatus() {
        // Flips the flag first and then renders the new state. When true, the open-eye icon shows
        // and HideReturnsTransformationMethod displays plain text. When false,
        // PasswordTransformationMethod masks the text again.
        showPassword = !showPassword;
        //显示或者隐藏密码
        if (showPassword) {
            iv_eye_pwd.setImageResource(R.mipmap.ic_login_eye_open);
            et_password_1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            iv_eye_pwd.setImageResource(R.mipmap.ic_login_eye_close);
            et_password_1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /***
     * @describe 作用: 第二个密码框的眼睛开关监听
     * 设置是否显示密码
     */
    private void checkRePasswordStatus() {
        // Same flip-then-render order as checkPasswordStatus, but for the second field and its own
        // icon.
        showRePassword = !showRePassword;
        //显示或者隐藏密码
        if (showRePassword) {
            iv_eye_repwd.setImageResource(R.mipmap.ic_login_eye_open);
            et_password_2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            iv_eye_repwd.setImageResource(R.mipmap.ic_login_eye_close);
            et_password_2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /***
     * @describe 作用: 校验两个输入框中的内容, 判断按钮是否可用
     */
    private void checkBtnStatus() {
        // Enables the button only when both fields are non-empty and each passes
        // AppUtils.isPassword. Equality and the 8–16 length rule are checked later in the submit
        // methods, so two different values that both pass can still enable the button, and the set
        // or reset method then rejects them as unequal.
        if (TextUtils.isEmpty(et_password_1.getText().toString()) || TextUtils.isEmpty(et_password_2.getText().toString())
                || !AppUtils.isPassword(et_password_1.getText().toString())
                || !AppUtils.isPassword(et_password_2.getText().toString())) {
            btn_confirm.setEnabled(false);
        } else {
            btn_confirm.setEnabled(true);
        }
    }


    /**
     * One handler serves all four clickable views: the bindings pass the clicked view, and the
     * switch dispatches on its id.
     */
    @OnClick({
            R.id.btn_confirm,
            R.id.tv_forgot_pwd,
            R.id.iv_eye_pwd,
            R.id.iv_eye_repwd})
    public void onClickViews(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                submitInfo();
                break;
            case R.id.iv_eye_pwd:
                //第一个密码框，眼睛开关监听
                checkPasswordStatus();
                break;
            case R.id.iv_eye_repwd:
                //第二个密码框，眼睛开关监听
                checkRePasswordStatus();
                break;
            case R.id.tv_forgot_pwd:
                //跳转到找回登录密码
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    ARouter.getInstance().build("/app/getverifycodephoneinput")
                            .withInt("label", PhoneActivity.PhoneType.TYPE_FORGET_PWD_AFTER_LOGIN)
                            .withString("phone", userInfo.getPhone())
                            .withString("vType", "4")
                            .navigation(mContext);
                }
                break;
        }
    }

    /***
     * @describe 作用: 根据页面类型提交密码
     */
    private void submitInfo() {
        // Dispatches by mode. The two logged-in modes go ahead only when UserManager reports the
        // user as authenticated; otherwise the click has no effect. A label outside LabelType
        // matches no case and sends nothing.
        switch (label) {
            case LabelType.TYPE_REGISTER_PWD:
                requestRegisterOrSetLoginPWDLogin();
                break;
            case LabelType.TYPE_CHANGE_PWD:
                if (UserManager.getInstance().isUserAuth()) {
                    loginUserChangePWD();
                }
                break;
            case LabelType.TYPE_FORGET_PWD_UNLOGIN:
                // Both forget-password modes share one request, and its success handler branches
                // on label again to choose where to go next.
                requestReSetPwdNoReturnToken();
                break;
            case LabelType.TYPE_FORGET_PWD_LOGIN:
                if (UserManager.getInstance().isUserAuth()) {
                    requestReSetPwdNoReturnToken();
                }
                break;
        }
    }

    /**
     * @describe 作用: 已登录用户修改登录密码
     */
    private void loginUserChangePWD() {
        // In this mode the first field is the old password and the second the new one, and the two
        // are sent together without being compared to each other.
        String oldPassword = et_password_1.getText().toString();
        String newPassword = et_password_2.getText().toString();
        Map<String, String> modifyLoginPasswordRequestInfo = new HashMap<>();
        modifyLoginPasswordRequestInfo.put("old_password", oldPassword);
        modifyLoginPasswordRequestInfo.put("new_password", newPassword);
        // Thread order: the last subscribeOn makes subscription, and so showProgressDialog in
        // doOnSubscribe, happen on the main thread. The earlier subscribeOn(Schedulers.io()) runs
        // the request and its retries on an io thread, and observeOn delivers the results on the
        // main thread. doFinally hides the dialog after success, error or disposal, and
        // RxLifecycle ties the subscription to this activity.
        RxJava2DataServiceApi.getDataService()
                .requestModifyLoginPassword(modifyLoginPasswordRequestInfo)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // There are three outcomes. Success moves to MainActivity. A response that
                        // RxUtils classifies as logged-out sends the user to login. Anything else
                        // goes to showErrorToast, with the network-error string passed in.
                        if (RxUtils.isResponseSuccess(response)) {
                            ToastUtils.showShortToast("修改成功");
                            jumpToActivity(mContext, MainActivity.class);
                        } else if (RxUtils.isLoginOuter(response)) {
                            RxUtils.toLogin(mContext);
                        } else {
                            RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when the request fails and retryWhen stops resubscribing; only
                        // the generic network-error toast is shown.
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /***
     * @describe 作用: 设置登录密码，然后进行登录
     */
    private void requestRegisterOrSetLoginPWDLogin() {
        String password = et_password_1.getText().toString();
        String rePassword = et_password_2.getText().toString();
        // The checks run in this order and stop at the first failure, each with its own toast:
        // empty first field, mismatch between the fields, length, then AppUtils.isPassword.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast("请输入登录密码");
            return;
        }
        if (!password.equals(rePassword)) {
            ToastUtils.showShortToast("前后两次输入的登录密码不一致");
            return;
        }
        // Length must be 8 to 16 inclusive. A 7- or 17-character entry typed the same in both
        // fields stops here, while an 8- or 16-character entry goes on to the pattern check.
        if (!(password.length() >= 8 && password.length() <= 16)) {
            ToastUtils.showShortToast(getString(R.string.ft_text_login_password_format));
            return;
        }
        if (!AppUtils.isPassword(password)) {
            ToastUtils.showShortToast(getString(R.string.ft_text_login_password_format));
            return;
        }


        // Only the first field is sent, since the second was just checked equal to it. key carries
        // the value routed in by the previous screen.
        Map<String, String> setLoginPWDRequestInfo = new HashMap<>();
        setLoginPWDRequestInfo.put("password", password);
        setLoginPWDRequestInfo.put("key", key);
        RxJava2DataServiceApi.getDataService()
                .requestRegister(setLoginPWDRequestInfo)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<TokenRetModel>>() {
                    @Override
                    public void onNext(BaseResponse<TokenRetModel> response) {
                        // On success, the returned token is stored through UserManager before
                        // MainActivity opens. This handler has no logged-out branch, so every
                        // other response goes to the error toast.
                        if (RxUtils.isResponseSuccess(response)) {
                            //保存token
                            TokenRetModel tokens = response.getData();
                            UserManager.getInstance().saveToken(tokens.getToken());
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

    /***
     * @describe 作用: 重置登录密码，不返回Token
     */
    private void requestReSetPwdNoReturnToken() {
        // Runs the same validation sequence as requestRegisterOrSetLoginPWDLogin, so both reset
        // modes are checked before anything is sent.
        String password = et_password_1.getText().toString();
        String rePassword = et_password_2.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast("请输入登录密码");
            return;
        }
        if (!password.equals(rePassword)) {
            ToastUtils.showShortToast("前后两次输入的登录密码不一致");
            return;
        }
        if (!(password.length() >= 8 && password.length() <= 16)) {
            ToastUtils.showShortToast(getString(R.string.ft_text_login_password_format));
            return;
        }
        if (!AppUtils.isPassword(password)) {
            ToastUtils.showShortToast(getString(R.string.ft_text_login_password_format));
            return;
        }

        // Sends the same body shape as registration (password plus key) but to the reset endpoint,
        // and nothing from its response data is stored.
        Map<String, String> requestInfo = new HashMap<>();
        requestInfo.put("password", password);
        requestInfo.put("key", key);
        RxJava2DataServiceApi.getDataService()
                .requestReSetPwdNoReturnToken(requestInfo)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            // The destination depends on the mode. A logged-out reset opens
                            // ActivityLogin so the user signs in with the new password. A
                            // logged-in reset posts an EventAction keyed KEY_REFRESH_USER_INFO and
                            // then returns to MainActivity.
                            switch (label) {
                                case LabelType.TYPE_FORGET_PWD_UNLOGIN:
                                    jumpToActivity(mContext, ActivityLogin.class);
                                    ToastUtils.showShortToast("修改成功，请重新登录");
                                    break;
                                case LabelType.TYPE_FORGET_PWD_LOGIN:
                                    //已登录用户设置登录密码
                                    ToastUtils.showShortToast("修改成功");
                                    EventBus.getDefault().post(new EventAction(null, "KEY_REFRESH_USER_INFO"));
                                    jumpToActivity(mContext, MainActivity.class);
                                    break;
                            }
                        } else if (RxUtils.isLoginOuter(response)) {
                            RxUtils.toLogin(mContext);
                        } else {
                            RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same failure handling as the other requests: a generic network-error
                        // toast and no retry from this screen.
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
