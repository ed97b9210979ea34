/*
 * Lets the user enter and confirm a new six-digit numeric pay password, with eye icons that switch
 * each field between masked and plain text. Confirm checks the input locally, then sends it with
 * type "2" and source "app". On success modifySuccess posts a user-info refresh event and goes to
 * MainActivity or OrderPayTypeActivity, chosen by setPayPwdFromWhere from the launching intent.
 */
package com.quataro.zhuansong.ui.activity.setting;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.external.eventbus.EventAction;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.utils.StringsUtils;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.ui.activity.MainActivity;
import com.quataro.zhuansong.ui.activity.OrderPayTypeActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改支付密码
 */
@Route(path = "/app/setpaypwd")
public class ActivitySetPayPwd extends ActivityBase {

    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_re_password)
    EditText et_re_password;
    @BindView(R.id.iv_eye_pwd)
    ImageView iv_eye_pwd;
    @BindView(R.id.iv_eye_repwd)
    ImageView iv_eye_repwd;

    /**
     * Visibility state of each field, toggled on each eye tap; it decides which icon and text
     * transformation are applied next.
     */
    boolean showPassword = false;
    boolean showRePassword = false;


    @Autowired
    String code;
    /**
     * Picks the destination in modifySuccess. Only 0 and 1 are handled; any other value gives no
     * toast and no navigation.
     */
    @Autowired
    int setPayPwdFromWhere;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_real_set_pay_pwd;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void registerEventBus() {

    }

    @OnClick({R.id.btn_confirm, R.id.ib_close, R.id.iv_eye_pwd, R.id.iv_eye_repwd})
    public void onClickViews(View v){
        switch (v.getId()){
            case R.id.btn_confirm:
                preparedModifyPayPassword();
                break;
            case R.id.ib_close:
                finish();
                break;
            case R.id.iv_eye_pwd:
                checkPasswordStatus();
                break;
            case R.id.iv_eye_repwd:
                checkRePasswordStatus();
                break;
        }
    }

    private void checkPasswordStatus(){
        // The flag is flipped first and then applied: true shows plain text with the open-eye
        // icon, false masks it with the closed-eye icon.
        showPassword = !showPassword;
        if (showPassword) {
            iv_eye_pwd.setImageResource(R.mipmap.ic_login_eye_open);
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            iv_eye_pwd.setImageResource(R.mipmap.ic_login_eye_close);
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void checkRePasswordStatus(){
        // Same toggle for the confirmation field; its state is kept apart from the first field's.
        showRePassword = !showRePassword;
        if (showRePassword) {
            iv_eye_repwd.setImageResource(R.mipmap.ic_login_eye_open);
            et_re_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            iv_eye_repwd.setImageResource(R.mipmap.ic_login_eye_close);
            et_re_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void preparedModifyPayPassword(){
        String password = et_password.getText().toString();
        String repassword = et_re_password.getText().toString();
        // Checks run in this order and only the first failure is reported: empty, mismatch, length
        // not 6, then non-digits. For example, "12345" typed twice fails on length, and "12a456"
        // typed twice passes length and fails the digit check.
        if (TextUtils.isEmpty(password)){
            ToastUtils.showShortToast("请输入密码");
            return;
        }else if (!password.equals(repassword)){
            ToastUtils.showShortToast("两次输入的密码不一致");
            return;
        }else if (password.length() != 6){
            ToastUtils.showShortToast("请输入6位密码");
            return;
        }else if (!StringsUtils.isNumber(password)){
            ToastUtils.showShortToast("支付密码只能输入数字");
            return;
        }

        // Only the new password is sent, with fixed type "2" and source "app".
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "2");
        paramMap.put("password", password);
        paramMap.put("source", "app");
        // Retried through RetryWithDelay(2, 2). The progress dialog shows on subscribe and
        // doFinally hides it; the result arrives on the main thread, and the request is tied to
        // this activity's lifecycle.
        RxJava2DataServiceApi.getDataService().requestModifyPayPassword(paramMap)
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
                        if (RxUtils.isResponseSuccess(response)){//请求成功
                            modifySuccess();
                        }else if (RxUtils.isLoginOuter(response)){
                            RxUtils.toLogin(mContext);
                        }else {
                            RxUtils.showErrorToast(response,true,getString(R.string.st_net_error));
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
     * 修改成功以后的方法
     */
    private void modifySuccess(){
        // Both handled cases post KEY_REFRESH_USER_INFO so subscribers can reload user info before
        // the jump. 0 returns to MainActivity with a "changed" toast, and 1 goes to
        // OrderPayTypeActivity with a "set" toast.
        switch (setPayPwdFromWhere){
            case 0:
                ToastUtils.showShortToast("修改成功");
                EventBus.getDefault().post(new EventAction(null, "KEY_REFRESH_USER_INFO"));
                jumpToActivity(mContext, MainActivity.class);
                break;
            case 1:
                ToastUtils.showShortToast("设置成功");
                EventBus.getDefault().post(new EventAction(null, "KEY_REFRESH_USER_INFO"));
                jumpToActivity(mContext, OrderPayTypeActivity.class);
                break;
        }
    }
}
