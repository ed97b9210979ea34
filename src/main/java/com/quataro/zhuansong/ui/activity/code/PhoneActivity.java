/*
 * Collects a phone number for one of four flows chosen by the injected label, then requires a
 * captcha to pass before a verification code is sent. initView adapts the title, agreement row and
 * phone field to the label. The confirm button runs checkImageCode, which validates input and
 * shows the captcha dialog. The dialog's callback reaches handleCallback, which on success calls
 * preparedSendVerify. That request sends the captcha result, phone and vType, and a successful
 * response routes to the check-verify screen with a fromWhere value picked from label. The view
 * binding and route injector fill the fields before initView reads them.
 */
package com.quataro.zhuansong.ui.activity.code;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.TCaptchaBean;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Route(path = "/app/getverifycodephoneinput")
public class PhoneActivity extends ActivityBase implements ToolBarView.IToolBarViewClickListener {


    @BindView(R.id.ll_agreement_parent)
    LinearLayout ll_agreement_parent;//注册、登录前忘记密码才显示

    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;

    @BindView(R.id.et_phone)
    EditText et_phone;

    /**
     * Injected from the "label" extra; if it is absent it stays 0, which matches no PhoneType, so
     * initView leaves the layout's defaults and a successful send navigates nowhere.
     */
    @Autowired
    int label;//当前类型 见 PhoneType

    /**
     * Only read by initView for the two after-login labels, where it prefills the phone field that
     * is then locked.
     */
    @Autowired
    String phone;

    /**
     * Passed through unchanged: it is sent as "type" in the code request and forwarded as "vType"
     * to the next screen.
     */
    @Autowired
    String vType;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;

    @Override
    protected void registerEventBus() {

    }

    /**
     * Values for label; the same constants drive both the screen setup in initView and the
     * fromWhere choice after the code is sent.
     */
    public interface PhoneType {
        int   TYPE_REGISTER = 11;
        int   TYPE_FORGET_PWD_BEFORE_LOGIN = 12;
        int   TYPE_SET_LOGIN_PWD = 13;
        int   TYPE_FORGET_PWD_AFTER_LOGIN = 14;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_phone_activity;
    }

    @Override
    protected void initView() {

        tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_close);
        tool_bar_view.setiToolBarViewClickListener(this);

        // Register and forget-before-login let the user type a number and show the agreement row;
        // the after-login labels show the injected phone read-only and hide the row.
        switch (label) {
            case PhoneType.TYPE_REGISTER:
                tv_title.setText("账号注册");
                ll_agreement_parent.setVisibility(View.VISIBLE);
                AppUtils.setEditable(et_phone,true);
                break;
            case PhoneType.TYPE_FORGET_PWD_BEFORE_LOGIN:
                ll_agreement_parent.setVisibility(View.VISIBLE);
                tv_title.setText("忘记密码");
                AppUtils.setEditable(et_phone,true);
                break;
            case PhoneType.TYPE_SET_LOGIN_PWD:
                tv_title.setText("设置登录密码");
                ll_agreement_parent.setVisibility(View.GONE);
                et_phone.setText(phone);
                AppUtils.setEditable(et_phone,false);
                break;
            case PhoneType.TYPE_FORGET_PWD_AFTER_LOGIN:
                tv_title.setText("忘记密码");
                ll_agreement_parent.setVisibility(View.GONE);
                et_phone.setText(phone);
                AppUtils.setEditable(et_phone,false);
                break;
        }


    }

    @DoubleClickAuth
    @OnClick({R.id.btn_confirm, R.id.tv_pro_service_agreemennt})
    public void onClickViews(View view) {
        // Both bound views share this handler, so the view id decides between starting the captcha
        // flow and opening the service agreement page.
        switch (view.getId()) {
            case R.id.btn_confirm:
                checkImageCode();
                break;
            case R.id.tv_pro_service_agreemennt:
                // Opens the web detail route with a fixed title and page address; nothing here
                // depends on label.
                ARouter.getInstance().build("/app/web_detail")
                        .withString("title", "专送服务协议")
                        .withString("url", "https://res.company.example/h5/rule_service.html")
                        .navigation(mContext);
                break;
        }
    }

    private void checkImageCode() {
        // Returns without showing the captcha when the trimmed number fails
        // AppUtils.isMobileValid.
        if (!AppUtils.isMobileValid(et_phone.getText().toString().trim(),true)) {
            return ;
        }
        // Where the agreement row shows, the user must tick its box before any captcha is shown;
        // otherwise a long toast gives the reason.
        if (ll_agreement_parent.getVisibility() == View.VISIBLE && !cb_agreement.isChecked()) {
            ToastUtils.showLongToast(getString(R.string.ft_text_aggrement_notice));
            return;
        }
        // The dialog reports its outcome asynchronously through the listener, so the code request
        // starts from handleCallback, not from here.
        TCaptchaDialog tCaptchaDialog = new TCaptchaDialog(mContext,"YOUR_TCAPTCHA_APP_ID", new TCaptchaVerifyListener() {
            @Override
            public void onVerifyCallback(JSONObject jsonObject) {
                handleCallback(jsonObject);
            }
        },"");
        tCaptchaDialog.show();
    }

    /**
     * 验证返回
     * @param jsonObject
     */
    private void handleCallback(JSONObject jsonObject) {
        try {
            // Constructing the bean may throw; the catch below then only prints the stack trace,
            // so a malformed result shows the user no toast.
            TCaptchaBean tCaptchaBean = new TCaptchaBean(jsonObject);

            // ret 0 means the captcha passed; any other value, -1001 included, ends with the same
            // failure toast.
            if(tCaptchaBean.getRet() == 0){
                // The number is checked again at callback time because preparedSendVerify reads
                // the field afresh rather than using a value captured before the dialog opened.
                if (!AppUtils.isMobileValid(et_phone.getText().toString().trim(),true)) {
                    return ;
                }
                preparedSendVerify(tCaptchaBean.getAppid(), tCaptchaBean.getTicket(), tCaptchaBean.getRandstr());
            }else if(tCaptchaBean.getRet() == -1001){
                ToastUtils.showShortToast("验证失败");
            }else{
                ToastUtils.showShortToast("验证失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void preparedSendVerify(String appid, String ticket, String randstr) {

        // Body of the code request: the three captcha values come straight from the dialog result,
        // and the phone is read from the field at this moment.
        Map<String, String> map = new HashMap<>();
        map.put("appid", appid);
        map.put("ticket", ticket);
        map.put("randstr", randstr);
        map.put("phone", et_phone.getText().toString());
        map.put("type", vType);

        // The request runs on the io scheduler. The later subscribeOn(mainThread) makes
        // doOnSubscribe show the progress dialog on the main thread, and results are observed
        // there. doFinally hides the dialog on success, error or disposal. retryWhen resubscribes
        // per RetryWithDelay, so only a failure that outlasts it reaches onError. The lifecycle
        // binding disposes the subscription with the activity.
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
                        if (RxUtils.isResponseSuccess(response)) {
                            // Each label maps to its own fromWhere value for the check-verify
                            // screen: register 1, forget before login 2, set login password 6,
                            // forget after login 5. The phone is reread from the field.
                            switch (label) {
                                case PhoneType.TYPE_REGISTER:
                                    ARouter.getInstance().build("/app/checkverify")
                                            .withInt("fromWhere", CheckVCodeActivity.LabelType.LABEL_TYPE_REGISTER)
                                            .withString("phone", et_phone.getText().toString())
                                            .withString("vType", vType)
                                            .navigation(mContext);
                                    break;
                                case PhoneType.TYPE_FORGET_PWD_BEFORE_LOGIN:
                                    ARouter.getInstance().build("/app/checkverify")
                                            .withInt("fromWhere", CheckVCodeActivity.LabelType.LABEL_TYPE_FORGET_PWD_BEFORE_LOGIN)
                                            .withString("phone", et_phone.getText().toString())
                                            .withString("vType", vType)
                                            .navigation(mContext);
                                    break;
                                case PhoneType.TYPE_SET_LOGIN_PWD:
                                    ARouter.getInstance().build("/app/checkverify")
                                            .withInt("fromWhere", CheckVCodeActivity.LabelType.LABEL_TYPE_SET_PWD)
                                            .withString("phone", et_phone.getText().toString())
                                            .withString("vType", vType)
                                            .navigation(mContext);
                                    break;
                                case PhoneType.TYPE_FORGET_PWD_AFTER_LOGIN:
                                    ARouter.getInstance().build("/app/checkverify")
                                            .withInt("fromWhere", CheckVCodeActivity.LabelType.LABEL_TYPE_FORGET_PWD_AFTER_LOGIN)
                                            .withString("phone", et_phone.getText().toString())
                                            .withString("vType", vType)
                                            .navigation(mContext);
                                    break;
                            }
                        } else {
                            // A response that RxUtils does not count as success shows its error
                            // toast, with the network error string passed along.
                            RxUtils.showErrorToast(response,true, getString(R.string.st_net_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached for transport failures that survive the retries; only a generic
                        // network error toast is shown.
                        ToastUtils.showShortToast(PhoneActivity.this.getString(R.string.st_net_error));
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
        // The toolbar's left image is the close icon set in initView, and it simply finishes the
        // activity.
        finish();
    }

    @Override
    public void onClickTitleButton() {

    }

}
