/*
 * Handles the first step of changing the account phone number: the current number, passed in by
 * the account security screen, is confirmed by an SMS code. Clicking the code view opens the
 * Tencent captcha; a passed captcha feeds preparedSendVerify, whose success starts the 60-second
 * countDownTimer. Clicking confirm checks the code with requestCheckVerify and, on success, opens
 * the second step with the same vType and closes this one. It shares its layout with
 * ChangePhoneActivity_2, whose default styling is this step's.
 */
package com.quataro.zhuansong.ui.activity.setting;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.module.modulebase.utils.AppUtils;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.SMSVerifyModel;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Callers pass the current number as phone and the SMS type as vType, which is sent with both the
 * code request and the code check, and handed on to the second step.
 */
@Route(path = "/app/changephonesetp1")
public class ChangePhoneActivity_1 extends ActivityBase implements ToolBarView.IToolBarViewClickListener {

    /**
     * Views bound from layout_change_phone_step_one by the generated binding; initView and
     * onViewClicked use them directly, so they must be bound by then.
     */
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

    /**
     * Created once in initView, started by openTimer after each accepted code request, and
     * cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * The current number from the "phone" extra; it is null when the extra is absent, and
     * AppUtils.isMobileValid checks it before either request is made.
     */
    @Autowired
    String phone;

    /**
     * Sent as "type" in both the code request and the code check, and forwarded unchanged to step
     * two; it may be null.
     */
    @Autowired
    String vType;

    @Override
    protected void initView() {
        toolBarView.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_close);
        toolBarView.setiToolBarViewClickListener(this);

        // The current number is only shown, with its middle digits hidden.
        tvPhone.setText("当前手机号码");
        // The field holds only the masked text; both requests use the unmasked phone field, so
        // this text is never sent.
        etPhone.setText(maskPhone(phone));
        AppUtils.setEditable(etPhone, false);
        // The listener ignores the focus flag, so losing focus also sets the selected underline.
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                etCode.setBackgroundResource(R.drawable.edittext_layout_underline_selected);
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit re-runs checkBtnStatus, so the confirm button follows the code's
                // length as the user types.
                checkBtnStatus();
            }
        });

        // 60000 ms in all with a 1000 ms tick; the label shows whole seconds from
        // millisUntilFinished / 1000, e.g. 45300 ms left shows 45.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling the code label on each tick keeps another code request from starting
                // while the count runs; onFinish enables it again.
                tvCode.setEnabled(false);
                tvCode.setText(getString(R.string.ft_text_verify_release_2, String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                tvCode.setEnabled(true);
                tvCode.setText("获取验证码");
            }
        };
        // Run once at start so confirm begins disabled while the code field is empty.
        checkBtnStatus();
    }

    /**
     * "13812345678" is shown as "138****5678"; other lengths are shown as they are.
     */
    private static String maskPhone(String phone) {
        // Null becomes an empty string; any length other than 11, such as a 10-digit value, comes
        // back unmasked.
        if (phone == null || phone.length() != 11) {
            return phone == null ? "" : phone;
        }
        // Four asterisks replace characters 3 to 6, so the masked text keeps the 11-character
        // length.
        return phone.substring(0, 3) + "****" + phone.substring(7);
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
        // Closing from the toolbar sends nothing and leaves the number as it was.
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
        // Cancelling drops the pending ticks so they no longer write to the code label after the
        // screen is destroyed.
        countDownTimer.cancel();
    }

    @OnClick({R.id.btn_confirm, R.id.tv_code})
    public void onViewClicked(View view) {
        // Both bound views share this handler; the clicked view's id picks the confirm path or the
        // code path.
        switch (view.getId()) {
            case R.id.btn_confirm:
                // When the passed number fails validation, confirm returns here without checking
                // the code or making any request.
                if (!AppUtils.isMobileValid(phone, true)) {
                    return;
                }
                // The code is trimmed before the checks, so " 123456 " counts as six characters,
                // as it does in checkBtnStatus.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShortToast("请输入短信验证码");
                    return;
                }
                // Only an exact length of six passes; a five-digit code gets the second toast and
                // no request.
                if (code.length() != 6) {
                    ToastUtils.showShortToast("请输入正确的短信验证码");
                    return;
                }
                requestCheckVerify(phone, code);
                break;
            case R.id.tv_code:
                // A code request always goes through the captcha dialog first; the SMS is asked
                // for only after the captcha passes.
                checkImageCode(phone);
                break;
        }
    }

    /**
     * 校验原手机号验证码
     */
    private void requestCheckVerify(String phone, String code) {
        // The check sends the unmasked number, the typed code and vType as a form map.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("type", vType);
        // Failed calls go through RetryWithDelay before onError sees them; the progress dialog
        // opens on subscribe and doFinally hides it after success, error or disposal, and
        // bindToLifecycle disposes the call with the activity.
        RxJava2DataServiceApi
                .getDataService()
                .requestCheckVerify(map)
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
                        // Only a successful check moves on: step two receives vType alone, not the
                        // number, and this screen finishes so back does not return to it.
                        if (RxUtils.isResponseSuccess(response)) {
                            ARouter.getInstance().build("/app/changephonesetp2")
                                    .withString("vType", vType)
                                    .navigation(mContext);
                            finish();
                        } else if (RxUtils.isLoginOuter(response)) {
                            RxUtils.toLogin(mContext);
                        } else {
                            RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A network or parse failure that remains after the retries shows the
                        // generic network toast, and the screen stays as it is.
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     *  腾讯验证
     * @param phone
     */
    private void checkImageCode(final String phone) {
        // An invalid number stops here, before the captcha dialog is shown.
        if (!AppUtils.isMobileValid(phone, true)) {
            return;
        }
        TCaptchaDialog tCaptchaDialog = new TCaptchaDialog(mContext, "YOUR_CAPTCHA_APP_ID", new TCaptchaVerifyListener() {
            @Override
            public void onVerifyCallback(JSONObject jsonObject) {
                // Only ret 0 counts as a pass; the appid, ticket and randstr it returns go with
                // the code request.
                int ret = jsonObject.optInt("ret");
                if (ret == 0) {
                    //验证成功
                    String appid = jsonObject.optString("appid");
                    //票据(由腾讯验证码返回)
                    String ticket = jsonObject.optString("ticket");
                    String randstr = jsonObject.optString("randstr");
                    // The phone captured here is the one validated before the dialog opened.
                    preparedSendVerify(appid, ticket, randstr, phone);
                } else {
                    ToastUtils.showShortToast("验证失败");
                }
            }
        }, "");
        tCaptchaDialog.show();
    }

    /**
     * 获取验证码
     */
    private void preparedSendVerify(String appid, String ticket, String randstr, String phone) {
        // The code request sends the three captcha fields together with the number and vType.
        Map<String, String> map = new HashMap<>();
        map.put("appid", appid);
        map.put("ticket", ticket);
        map.put("randstr", randstr);
        map.put("phone", phone);
        map.put("type", vType);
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
                            // Only a request the server accepts starts the countdown; a failed one
                            // leaves the code label enabled for another try.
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
        // The null check covers a call that comes before initView has created the timer.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * The emptiness test reads the raw text and the length test reads the trimmed text, so spaces
     * around a code don't count: " 12345 " trims to five characters and keeps confirm disabled.
     */
    private void checkBtnStatus() {
        // Enabled only for a six-character code.
        if (TextUtils.isEmpty(etCode.getText().toString()) || etCode.getText().toString().trim().length() != 6) {
            btnConfirm.setEnabled(false);
        } else {
            btnConfirm.setEnabled(true);
        }
    }
}
