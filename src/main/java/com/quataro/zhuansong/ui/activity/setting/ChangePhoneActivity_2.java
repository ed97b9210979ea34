/*
 * Handles the second step of changing the account phone number: the user types a new number,
 * passes a Tencent captcha, gets an SMS code and submits number and code. Clicking the code view
 * validates the number and opens the captcha dialog. A passed captcha feeds preparedSendVerify,
 * and that request's success starts the shared countDownTimer. Clicking confirm validates both
 * inputs and calls requestChangePhoneCheckVCode, which on success broadcasts a user-info refresh
 * and returns to MainActivity. The countDownTimer is built in initView, started only through
 * openTimer and cancelled in onDestroy. vType must be injected from the launching intent before a
 * code is requested.
 */
package com.quataro.zhuansong.ui.activity.setting;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.module.modulebase.utils.AppUtils;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.ui.activity.MainActivity;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Reached through this router path. Callers are expected to pass a string extra named vType, which
 * becomes the "type" sent with the SMS-code request.
 */
@Route(path = "/app/changephonesetp2")
public class ChangePhoneActivity_2 extends ActivityBase implements ToolBarView.IToolBarViewClickListener {

    @BindView(R.id.tool_bar_view)
    ToolBarView toolBarView;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.iv_icon_old)
    ImageView ivIconOld;
    @BindView(R.id.iv_icon_new)
    ImageView ivIconNew;
    @BindView(R.id.tv_text_old)
    TextView tvTextOld;
    @BindView(R.id.tv_text_new)
    TextView tvTextNew;




    /**
     * One instance for the whole activity, so calling start again restarts the same 60-second
     * countdown rather than adding a second one.
     */
    private CountDownTimer countDownTimer;

    /**
     * Filled from the intent extra of the same name by the injector. It stays null if the caller
     * omitted it and is sent unchanged as "type".
     */
    @Autowired
    String vType;

    @Override
    protected void initView() {
        toolBarView.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_close);
        toolBarView.setiToolBarViewClickListener(this);

        // The step-one layout is reused, so the indicators are restyled here: the old-number step
        // is grayed and the new-number step highlighted blue.
        ivIconOld.setImageResource(R.mipmap.icon_change_phone_old_gray);
        ivIconNew.setImageResource(R.mipmap.icon_change_phone_new_blue);
        tvTextOld.setTextColor(ContextCompat.getColor(mContext, R.color.app_text_content_color_1));
        tvTextNew.setTextColor(ContextCompat.getColor(mContext, R.color.app_blue_color_1));
        tvPhone.setText("新手机号码");
        // Cleared and made editable because this field is where the new number is entered, not a
        // display of the current one.
        etPhone.setText("");
        AppUtils.setEditable(etPhone,true);
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    etPhone.setBackgroundResource(R.drawable.edittext_layout_underline_selected);
                }else{
                    etPhone.setBackgroundResource(R.drawable.edittext_layout_underline_selected);
                }
            }
        });
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    etCode.setBackgroundResource(R.drawable.edittext_layout_underline_selected);
                }else{
                    etCode.setBackgroundResource(R.drawable.edittext_layout_underline_selected);
                }
            }
        });

        // Only the code field re-evaluates the confirm button. Editing the phone field does not,
        // since its check happens on click.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkBtnStatus();
            }
        });

        // A 60-second countdown ticking every second. onTick receives the remaining milliseconds,
        // and integer division gives the shown seconds, e.g. 42300 / 1000 = 42. tvCode stays
        // disabled during the countdown so no second code can be requested, and onFinish
        // re-enables it and restores its label.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setEnabled(false);
                tvCode.setText(getString(R.string.ft_text_verify_release_2, String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                tvCode.setEnabled(true);
                tvCode.setText("获取验证码");
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_change_phone_step_one;
    }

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from updating the views of an activity that has already finished.
        countDownTimer.cancel();
    }

    /**
     * Both clickable views share this handler, which branches on the view id; the phone number is
     * validated first in both branches.
     */
    @OnClick({R.id.btn_confirm, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                String phone = etPhone.getText().toString().trim();
                if(!AppUtils.isMobileValid(phone, true)){
                    return;
                }
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShortToast("请输入短信验证码");
                    return;
                }
                // Codes must be exactly six characters after trimming, e.g. "12345" is rejected
                // here without any request.
                if (code.length() != 6) {
                    ToastUtils.showShortToast("请输入正确的短信验证码");
                    return;
                }
                // The type is fixed to "2" here, unlike the send request, which uses vType.
                requestChangePhoneCheckVCode("2",phone, code);
                break;
            case R.id.tv_code:
                String phones = etPhone.getText().toString().trim();
                if(!AppUtils.isMobileValid(phones, true)){
                    return;
                }
                // No SMS is requested directly; the captcha must pass first and its callback
                // continues the flow.
                checkImageCode(phones);
                break;
        }
    }



    /**
     * 更换手机号验证验证码
     */
    private void requestChangePhoneCheckVCode(String type, String phone, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("phone", phone);
        map.put("code", code);
        // The first subscribeOn runs the request on the io scheduler. doOnSubscribe sits before
        // the main-thread subscribeOn, so the progress dialog is shown on the UI thread. doFinally
        // hides it after success or error, and the lifecycle binding stops delivery once the
        // activity ends.
        RxJava2DataServiceApi
                .getDataService()
                .requestChangePhoneCheckVCode(map)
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
                        // Three outcomes: success, an expired login that sends the user to log in
                        // again, or any other server error shown as a toast.
                        if (RxUtils.isResponseSuccess(response)) {
                            ToastUtils.showShortToast("修改成功");
                            // Broadcasts before navigating so screens showing user info reload the
                            // new number.
                            EventBus.getDefault().post(new EventAction(null, "KEY_REFRESH_USER_INFO"));
                            jumpToActivity(mContext, MainActivity.class);
                        } else if (RxUtils.isLoginOuter(response)) {
                            RxUtils.toLogin(mContext);
                        } else {
                            RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Reached only when the request still fails after retryWhen, and shows a
                        // generic network error.
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     *  腾讯验证
     * @param phone
     */
    private void checkImageCode(final String phone){
        if(!AppUtils.isMobileValid(phone, true)){
            return;
        }
        TCaptchaDialog tCaptchaDialog = new TCaptchaDialog(mContext, "YOUR_CAPTCHA_APP_ID", new TCaptchaVerifyListener() {
            @Override
            public void onVerifyCallback(JSONObject jsonObject) {
                int ret = jsonObject.optInt("ret");
                if(ret == 0){
                    //验证成功
                    String appid = jsonObject.optString("appid");
                    //票据(由腾讯验证码返回)
                    String ticket = jsonObject.optString("ticket");
                    String randstr = jsonObject.optString("randstr");

                    // The captcha's appid, ticket and randstr are forwarded with the validated
                    // phone number to the send request.
                    preparedSendVerify(appid, ticket, randstr, phone);
                }else{
                    ToastUtils.showShortToast("验证失败");
                }
            }
        }, "");
        tCaptchaDialog.show();
    }

    /**
     * 获取验证码
     *
     * @param ticket
     * @param randstr
     * @param phone
     */
    private void preparedSendVerify(String appid, String ticket, String randstr, String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", appid);
        map.put("ticket",  ticket);
        map.put("randstr",  randstr);
        map.put("phone",  phone);
        // vType is sent unchanged here and may be null if the launching intent lacked it.
        map.put("type",  vType);
        RxJava2DataServiceApi
                .getDataService()
                .requestSendVerify(map)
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
                            // The countdown starts only after the server reports success, so a
                            // failed send leaves tvCode enabled for another try.
                            openTimer();
                        } else if (RxUtils.isLoginOuter(response)) {
                            RxUtils.toLogin(mContext);
                        } else {
                            RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void openTimer() {
        // The guard skips starting when initView has not yet built the timer.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    private void checkBtnStatus() {
        // The button is enabled only for exactly six characters after trimming, e.g. "123456"
        // enables it, while "" or "12345" disables it.
        if (TextUtils.isEmpty(etCode.getText().toString()) || etCode.getText().toString().trim().length() != 6) {
            btnConfirm.setEnabled(false);
        } else {
            btnConfirm.setEnabled(true);
        }
    }
}
