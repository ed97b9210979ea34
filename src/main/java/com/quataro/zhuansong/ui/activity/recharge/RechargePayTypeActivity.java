/*
 * Runs the recharge payment screen: it shows the amount passed in by the router, lets the user
 * pick WeChat or Alipay, asks the server for a payment order, then hands that order to the
 * matching payment SDK. The WeChat result and the Alipay result both come back as EventBus events,
 * which onEvent turns into the screen's outcome. On success the screen returns the order number
 * with RESULT_OK and closes; on failure or back it closes without that result. The money and id
 * fields must be injected before initView runs, because both the amount display and the request
 * read them.
 */
package com.quataro.zhuansong.ui.activity.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.external.eventbus.EventAction;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.utils.AppUtils;
import com.module.modulebase.utils.CalculateUtils;
import com.module.modulebase.utils.StringsUtils;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.RechargePayResultModel;
import com.quataro.zhuansong.pay.PayLogic;
import com.quataro.zhuansong.pay.PayResult;
import com.quataro.zhuansong.ui.view.ToolBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/rechargepay")
public class RechargePayTypeActivity extends ActivityBase implements ToolBarView.IToolBarViewClickListener {
    /**
     * The WECHAT and ALIPAY values are also sent to the server as the "flag" parameter and checked
     * again in onNext, so changing them changes both the request and how the reply is read.
     */
    private static final int PAY_TYPE_NONE = 0;
    private static final int PAY_TYPE_WECHAT = 1;
    private static final int PAY_TYPE_ALIPAY = 2;
    /**
     * Holds the user's current choice; it stays PAY_TYPE_NONE until a payment row is tapped, and
     * the confirm button refuses to pay while it is NONE.
     */
    private int payType;
    /**
     * Filled from the launching intent's "money" extra; it is displayed in initView and sent
     * unchanged as the "money" request parameter.
     */
    @Autowired
    String money;
    /**
     * Filled from the intent's "id" extra and sent only as the "id" request parameter.
     */
    @Autowired
    String id;
    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;
    @BindView(R.id.iv_wechat)
    ImageView iv_wechat;
    @BindView(R.id.iv_ali)
    ImageView iv_ali;
    @BindView(R.id.tv_money_value)
    TextView tv_money_value;

    /**
     * The pay thread sets Message.what to the literal 555, which equals this constant, so the
     * handler's case below is the one that receives the Alipay result.
     */
    private static final int ALISDK_PAY_FLAG = 555;
    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALISDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    PayResult.ResultBean resultBean = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (resultBean != null) {
                            Intent intent = new Intent();
                            intent.putExtra("resultStatus", resultStatus);
                            // The out_trade_no carried here is what onEvent later returns to the
                            // caller as "order_sn".
                            intent.putExtra("out_trade_no", resultBean.getAlipay_trade_app_pay_response().getOut_trade_no());
                            EventBus.getDefault().post(new EventAction(intent, "KEY_ALI_PAY_SUCCESS"));
                        } else {
                            // Without a readable body the order number is unknown, so it ends as
                            // an unconfirmed payment does.
                            EventBus.getDefault().post(new EventAction(null, "KEY_ALI_PAY_ERROR"));
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // "支付结果确认中"
                        EventBus.getDefault().post(new EventAction(null, "KEY_ALI_PAY_ERROR"));
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        EventBus.getDefault().post(new EventAction(null, "KEY_ALI_PAY_ERROR"));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.layout_order_pay;
    }

    @Override
    protected void initView() {
        // Resets the choice each time the view is built, so the user has to pick a payment method
        // again before confirming.
        payType = PAY_TYPE_NONE;
        tool_bar_view.setToolbarTitle("支付");

        // Builds the label "支付金额 ¥" followed by the amount from money, styled by StringsUtils.
        SpannableString span = StringsUtils.twoPartSpannableString("支付金额 ¥" + CalculateUtils.div(money, "1", 2),
                "#ff999999", 0.55f, 4, "#333333", 1.2f);
        tv_money_value.setText(span);

        tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_return_black);
        // Routes toolbar taps to this activity, so the back arrow reaches onClickLeftButton.
        tool_bar_view.setiToolBarViewClickListener(this);
    }

    @Override
    public void onClickLeftButton() {
        // Closing here sets no result, so the caller receives RESULT_CANCELED.
        finish();
    }

    @Override
    public void onClickRightButton() {

    }

    @Override
    public void onClickTitleButton() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * 单击是触发的事件集合
     *
     * @param views View
     */
    @DoubleClickAuth
    @OnClick({R.id.ll_wechat_pay, R.id.ll_ali_pay, R.id.btn_confirm})
    public void onClickViews(View views) {
        // Tapping either payment row only changes the selection and its icons; only the confirm
        // button can start a network request.
        switch (views.getId()) {
            case R.id.ll_wechat_pay:
                payType = PAY_TYPE_WECHAT;
                setPayTypeChecked();
                break;
            case R.id.ll_ali_pay:
                payType = PAY_TYPE_ALIPAY;
                setPayTypeChecked();
                break;
            case R.id.btn_confirm:
                if (payType == PAY_TYPE_NONE) {
                    ToastUtils.showShortToast("请选择支付方式");
                } else {
                    requestPayInfo();
                }
                break;
            default:
                break;
        }
    }

    private void setPayTypeChecked() {
        // The two check icons always change together, so exactly one is shown as checked;
        // PAY_TYPE_NONE leaves both as the layout set them.
        switch (payType) {
            case PAY_TYPE_WECHAT:
                iv_wechat.setImageResource(R.mipmap.ic_pay_checked);
                iv_ali.setImageResource(R.mipmap.ic_pay_unchecked);
                break;
            case PAY_TYPE_ALIPAY:
                iv_wechat.setImageResource(R.mipmap.ic_pay_unchecked);
                iv_ali.setImageResource(R.mipmap.ic_pay_checked);
                break;
            default:
                break;
        }
    }

    /**
     * 支付
     */
    private void requestPayInfo() {
        // WeChat needs its client installed before any order is requested, while Alipay goes
        // straight to the request; payType is passed along as the server's flag.
        switch (payType) {
            case PAY_TYPE_WECHAT:
                if (!AppUtils.isWeixinAvailable(mContext)) {
                    ToastUtils.showShortToast("请下载安装微信客户端支付");
                } else {
                    requestSubmitRechargeInfo(payType, money, id);
                }
                break;
            case PAY_TYPE_ALIPAY:
                requestSubmitRechargeInfo(payType, money, id);
                break;
            default:
        }
    }

    private void requestSubmitRechargeInfo(int flag, String money, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("money", money);
        params.put("flag", String.valueOf(flag));
        params.put("id", id);
        params.put("source", "app");
        // The request runs on the io scheduler and, under RetryWithDelay(2, 2), retries before
        // onError is called. doOnSubscribe is governed by the subscribeOn(mainThread) after it, so
        // the progress dialog is shown on the UI thread. The lifecycle binding disposes the
        // subscription when the activity ends.
        RxJava2DataServiceApi
                .getDataService()
                .requestRechargeInfoNew(params)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycle.with(RechargePayTypeActivity.this).<RechargePayResultModel>bindToLifecycle())
                .subscribe(new DisposableObserver<RechargePayResultModel>() {
                    @Override
                    public void onNext(RechargePayResultModel resultPayModel) {
                        // A null model is ignored without a message. Otherwise the order field for
                        // the chosen method must be non-empty: packageStr for WeChat or order_str
                        // for Alipay. Anything else, a reply without data included, hides the
                        // progress dialog and shows the recharge-info error.
                        if (null != resultPayModel) {
                            if (flag == PAY_TYPE_WECHAT && resultPayModel.getData() != null && !TextUtils.isEmpty(resultPayModel.getData().packageStr)) {
                                preparedPay(flag, resultPayModel);
                            } else if (flag == PAY_TYPE_ALIPAY && resultPayModel.getData() != null && !TextUtils.isEmpty(resultPayModel.getData().order_str)) {
                                preparedPay(flag, resultPayModel);
                            } else {
                                hideProgressDialog();
                                ToastUtils.showShortToast(getString(R.string.ft_text_rechage_info_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only once the retries are used up.
                        hideProgressDialog();
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void preparedPay(int flag, RechargePayResultModel resultPayModel) {
        switch (flag) {
            case PAY_TYPE_WECHAT:
                PayLogic payLogic = new PayLogic();
                // The WeChat result is not returned here; it comes back later as a
                // KEY_WECHAT_PAY_RESULT event.
                payLogic.callWXPay(mContext, resultPayModel);
                break;
            case PAY_TYPE_ALIPAY:
                // 支付宝 SDK 在子线程中调用，结果通过 mHandler 回传
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // payV2 blocks until the Alipay flow ends, which is why it runs on a
                        // thread of its own instead of the UI thread.
                        PayTask alipay = new PayTask(RechargePayTypeActivity.this);
                        Map<String, String> result = alipay.payV2(resultPayModel.getData().order_str, true);
                        Message msg = new Message();
                        msg.what = 555;
                        msg.obj = result;
                        // Hands the raw result map to mHandler, which turns it into an EventBus
                        // event.
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                // Each confirmed Alipay payment starts a new thread.
                payThread.start();
                break;
            default:
                break;
        }
    }

    @Override
    protected void registerEventBus() {
        // Registration here is paired with the unregister in onDestroy, so events only reach a
        // live screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 微信支付&支付宝支付
     *
     * @param event EventAction
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAction event) {
        // Runs on the main thread, so it can update the dialog, show toasts and finish the
        // activity directly. For the WeChat tag, errCode defaults to 0 when the extra is missing.
        if ("KEY_WECHAT_PAY_RESULT".equalsIgnoreCase(event.getMessageTag())) {
            Intent intent = event.getIntent();
            int errCode = intent.getIntExtra("errCode", 0);
            String extData = intent.getStringExtra("extData");
            String result = intent.getStringExtra("result");
            hideProgressDialog();
            // A toast is shown only for a non-zero errCode with a message. The screen returns a
            // result only for a paid order (errCode 0) that carries extData.
            if (errCode != 0 && !TextUtils.isEmpty(result)) {
                ToastUtils.showLongToast(result);
            }
            if (errCode == 0 && !TextUtils.isEmpty(extData)) {
                returnOrderSn(extData);
            } else {
                finish();
            }
        } else if ("KEY_ALI_PAY_SUCCESS".equalsIgnoreCase(event.getMessageTag())) {
            // For Alipay, the out_trade_no taken from the SDK result becomes the order number
            // returned to the caller.
            hideProgressDialog();
            Intent intent = event.getIntent();
            String out_trade_no = intent.getStringExtra("out_trade_no");
            returnOrderSn(out_trade_no);
        } else if ("KEY_ALI_PAY_ERROR".equalsIgnoreCase(event.getMessageTag())) {
            hideProgressDialog();
            // Ends the screen without a result, so the caller sees RESULT_CANCELED.
            ToastUtils.showLongToast("支付失败");
            finish();
        }
    }

    /**
     * 返回订单号并关闭页面
     */
    private void returnOrderSn(String order_sn) {
        // Makes no request: it only returns order_sn to the caller as RESULT_OK and closes the
        // screen.
        Intent intent = new Intent();
        intent.putExtra("order_sn", order_sn);
        setResult(RESULT_OK, intent);
        finish();
    }
}
