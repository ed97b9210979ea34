/*
 * Asks for a phone number to bind, with a token and vType supplied by the route, and requests a
 * verification code once a captcha passes. The confirm button validates the number and shows the
 * captcha dialog. On a passing result preparedSendVerify sends the captcha values, phone and
 * vType. A successful response opens the check-verify screen with the token, phone, vType and
 * fromWhere 3. Unlike PhoneActivity there is no agreement checkbox and no label, so the screen
 * looks the same for every caller.
 */
package com.quataro.zhuansong.ui.activity.code;

import android.widget.EditText;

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
import com.module.modulebase.utils.AppUtils;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Route(path = "/app/wxloginbindmobile")
public class WXLoginBindPhoneActivity extends ActivityBase implements ToolBarView.IToolBarViewClickListener {


    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;

    /**
     * Not used by the request itself; it is only forwarded to the check-verify screen after the
     * code is sent.
     */
    @Autowired
    String token;
    @Autowired
    String vType;

    @Override
    protected void registerEventBus() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_bind_phone;
    }

    @Override
    protected void initView() {

        tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_close);
        tool_bar_view.setiToolBarViewClickListener(this);


    }

    @DoubleClickAuth
    @OnClick({R.id.btn_confirm})
    public void onClickConfirm() {
        // The number is validated twice, untrimmed here and trimmed in checkImageCode, and must
        // pass both before the captcha appears.
        if (!AppUtils.isMobileValid(et_phone.getText().toString(),true)) {
            return ;
        }
        checkImageCode();
    }

    private void checkImageCode() {
        if (!AppUtils.isMobileValid(et_phone.getText().toString().trim(),true)) {
            return ;
        }
        TCaptchaDialog tCaptchaDialog = new TCaptchaDialog(mContext,"YOUR_TCAPTCHA_APP_ID", new TCaptchaVerifyListener() {
            @Override
            public void onVerifyCallback(JSONObject jsonObject) {
                // The captcha result is read inline: ret 0 sends the code request with appid,
                // ticket and randstr, and any other value shows a failure toast.
                int ret = jsonObject.optInt("ret");
                if (ret == 0) {
                    String appid = jsonObject.optString("appid");
                    String ticket = jsonObject.optString("ticket");
                    String randstr = jsonObject.optString("randstr");
                    preparedSendVerify(appid, ticket, randstr);
                }else {
                    ToastUtils.showShortToast("验证失败");
                }
            }
        },"");
        tCaptchaDialog.show();

    }

    private void preparedSendVerify(String appid, String ticket, String randstr) {

        // Same request body as in PhoneActivity; the token is not part of it.
        Map<String, String> map = new HashMap<>();
        map.put("appid", appid);
        map.put("ticket", ticket);
        map.put("randstr", randstr);
        map.put("phone", et_phone.getText().toString());
        map.put("type", vType);

        // doOnSubscribe and doFinally show and hide the progress dialog on the main thread while
        // the request itself runs on io; the lifecycle binding disposes the subscription with the
        // activity.
        RxJava2DataServiceApi.getDataService()
                .requestSendVerify(map)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // 网络请求前
                    showProgressDialog();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // 网络请求后
                    hideProgressDialog();
                }).compose(RxLifecycle.with(this).bindToLifecycle())//绑定生命周期
                .subscribe(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Three outcomes: success moves on to the check step; a response that
                        // RxUtils.isLoginOuter accepts sends the user to the login route and
                        // closes this screen; anything else shows the error toast.
                        if (RxUtils.isResponseSuccess(response)) {
                            ARouter.getInstance().build("/app/checkverify")
                                    .withString("token", token)
                                    .withString("vType", vType)
                                    .withString("phone", et_phone.getText().toString())
                                    .withInt("fromWhere", CheckVCodeActivity.LabelType.LABEL_TYPE_WXLOGIN_BIND_PHONE)
                                    .navigation(mContext);
                        } else if(RxUtils.isLoginOuter(response)){
                            RxUtils.toLogin(mContext);
                            finish();
                        }else{
                            RxUtils.showErrorToast(response,true,WXLoginBindPhoneActivity.this.getString(R.string.st_net_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures that outlast RetryWithDelay only show a network error toast,
                        // and the screen stays open for another attempt.
                        ToastUtils.showShortToast(WXLoginBindPhoneActivity.this.getString(R.string.st_net_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onClickRightButton() {

    }

    @Override
    public void onClickLeftButton() {
        // The close icon set in initView finishes the screen without sending anything.
        finish();
    }

    @Override
    public void onClickTitleButton() {

    }

}
