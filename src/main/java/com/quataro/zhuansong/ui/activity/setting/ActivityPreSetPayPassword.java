/*
 * Confirms the account's phone number before a pay password is set. The screen shows the cached
 * phone; confirm opens a captcha dialog, and a passed captcha sends its appid, ticket and randstr
 * with the phone to request a verification code. On success the code-check screen opens with the
 * phone, type "4" and the setPayPwdFromWhere value this screen was launched with, so the later
 * screens know where to return. Close just finishes.
 */
package com.quataro.zhuansong.ui.activity.setting;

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
import com.quataro.zhuansong.ui.activity.code.CheckVCodeActivity;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Route(path = "/app/modifypaypwd")
public class ActivityPreSetPayPassword extends ActivityBase {

    @BindView(R.id.et_phone)
    TextView et_phone;

    /**
     * Set from the launching intent by the ARouter injector; AccountSecuryActivity passes 0. The
     * int field is 0 when the extra is absent.
     */
    @Autowired
    int setPayPwdFromWhere;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_set_pay_pwd;
    }

    @Override
    protected void registerEventBus() {

    }

    @Override
    protected void initView() {
        // Requires UserManager to already hold user info when this screen opens.
        et_phone.setText(UserManager.getInstance().getUserInfo().getPhone());
    }

    @OnClick({R.id.btn_confirm, R.id.ib_close})
    public void onClickViews(View v){
        switch (v.getId()){
            case R.id.btn_confirm:
                checkImageCode();
                break;
            case R.id.ib_close:
                finish();
                break;
        }
    }

    private void checkImageCode(){
        // Stops before the captcha when the shown phone fails AppUtils.isMobileValid.
        if (!AppUtils.isMobileValid(et_phone.getText().toString().trim(), true))
            return;
        TCaptchaDialog captchaDialog = new TCaptchaDialog(mContext, "YOUR_CAPTCHA_APP_ID", new TCaptchaVerifyListener() {
            @Override
            public void onVerifyCallback(JSONObject jsonObject) {
                // A ret of 0 counts as passed. Any other value only shows a "verification failed"
                // toast and sends nothing.
                if (jsonObject.optInt("ret") == 0){
                    String appid = jsonObject.optString("appid");
                    String ticket = jsonObject.optString("ticket");
                    String randstr = jsonObject.optString("randstr");
                    // The three captcha values go out unchanged as the appid, ticket and randstr
                    // request parameters.
                    preparedSendVerify(appid, ticket, randstr);
                }else {
                    ToastUtils.showShortToast("验证失败");
                }
            }
        },"");
        captchaDialog.show();
    }

    private void preparedSendVerify(String appid, String ticket, String randstr){
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("appid", appid);
        paramMap.put("ticket", ticket);
        paramMap.put("randstr", randstr);
        paramMap.put("phone", et_phone.getText().toString());
        // The same "4" is sent as vType to the code-check screen below.
        paramMap.put("type", "4");
        showProgressDialog();
        // Retried through RetryWithDelay(2, 2). doFinally hides the progress dialog whether the
        // call succeeds, fails or is disposed.
        RxJava2DataServiceApi.getDataService().requestSendVerify(paramMap)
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
                            // fromWhere 4 and vType "4" go to the code-check screen, and
                            // setPayPwdFromWhere is passed on so the final pay-password screen can
                            // choose where to go.
                            ARouter.getInstance().build("/app/checkverify")
                                    .withInt("fromWhere", CheckVCodeActivity.LabelType.LABEL_TYPE_SET_PAY_PWD)
                                    .withString("phone", et_phone.getText().toString())
                                    .withString("vType", "4")
                                    .withInt("setPayPwdFromWhere", setPayPwdFromWhere)
                                    .navigation(mContext);
                        } else if (RxUtils.isLoginOuter(response)) { //检查用户是否在异地登录
                            RxUtils.toLogin(mContext);
                        }else {
                            // Shows the server's error through RxUtils, with the generic network
                            // error string as the fallback text.
                            RxUtils.showErrorToast(response,true,getString(R.string.st_net_error));
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failure that RetryWithDelay gives up on shows only the generic network
                        // error toast.
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
