/*
 * Lets the user pay for one order by WeChat, Alipay or account balance, and then leaves the
 * screen. initView loads the amount due into priceModel, and onResume refreshes the cached user
 * info. Tapping a row only sets payType; confirm either checks the fresh balance and asks for the
 * pay password, or fetches SDK parameters from the server and starts WeChat or Alipay. The SDK
 * outcomes come back as EventBus events. Alipay results pass through the static mHandler, and
 * onEvent then either polls the server for the order's pay status or ends through dealPayResult.
 */
package com.quataro.zhuansong.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.external.eventbus.EventAction;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.http.model.UserInfo;
import com.module.modulebase.manager.UserManager;
import com.module.modulebase.utils.AppUtils;
import com.module.modulebase.utils.StringsUtils;
import com.module.modulebase.utils.ToastUtils;
import com.module.modulebase.view.PopupDialog;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.ExpressType;
import com.quataro.zhuansong.http.model.OrderPayResultModel;
import com.quataro.zhuansong.http.model.OrderStatus;
import com.quataro.zhuansong.http.model.PreOrderPriceModel;
import com.quataro.zhuansong.listener.IOnDialogClickListener;
import com.quataro.zhuansong.pay.PayLogic;
import com.quataro.zhuansong.pay.PayResult;
import com.quataro.zhuansong.pay.PayResultModel;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.quataro.zhuansong.utils.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/orderpay")
public class OrderPayTypeActivity extends ActivityBase implements ToolBarView.IToolBarViewClickListener {
    /**
     * These codes are sent to the server as the type parameter and kept in payType; 0 means no
     * method has been chosen yet.
     */
    private final static int PAY_TYPE_WECHAT = 1;
    private final static int PAY_TYPE_BALANCE = 2;
    private final static int PAY_TYPE_ALIPAY = 3;

    /**
     * The views are bound by ButterKnife from layout_order_pay; each iv_ image shows whether its
     * pay row is the selected one.
     */
    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;
    @BindView(R.id.ll_balance)
    LinearLayout ll_balance;
    @BindView(R.id.iv_balance)
    ImageView iv_balance;
    @BindView(R.id.iv_ali)
    ImageView iv_ali;
    @BindView(R.id.iv_wechat)
    ImageView iv_wechat;
    @BindView(R.id.tv_money_value)
    TextView tv_money_value;

    /**
     * This is sent as id or order_id in every order request here and passed on to /app/preorder
     * when leaving.
     */
    @Autowired
    String orderId;

    /**
     * When this is 2, every way out of the screen (back, toolbar, or a payment outcome) first
     * opens /app/preorder with orderStatus 103.
     */
    @Autowired
    int express_type;

    /**
     * It starts at 0, so pressing confirm before a choice reaches requestPayInfo, which shows a
     * toast and sends nothing.
     */
    private int payType; // 1微信 2余额 3支付宝

    /**
     * This is set only by loadPriceData; while it is null, payByBalance reloads user info instead
     * of paying.
     */
    private PreOrderPriceModel priceModel;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_order_pay;
    }

    @Override
    protected void initView() {
        this.tool_bar_view.setToolbarTitle("支付");
        this.tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_return_black);
        this.ll_balance.setVisibility(View.VISIBLE);
        this.tool_bar_view.setiToolBarViewClickListener(this);
        // Without an authenticated user the screen closes at once and no price request is sent.
        if (UserManager.getInstance().isUserAuth()) {
            this.loadPriceData();
        } else {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 查询数据
        if (UserManager.getInstance().isUserAuth()) {
            // User info is reloaded on every resume, for example after coming back from recharge
            // or pay password setup, so the next balance check sees current data.
            this.loadUserInfo();
        }
    }

    /**
     * A row tap records payType and redraws the check marks. Confirm with balance goes through a
     * fresh user fetch and the password dialog; any other payType, including 0, goes to
     * requestPayInfo.
     */
    @DoubleClickAuth
    @OnClick({R.id.btn_confirm, R.id.ll_balance, R.id.ll_wechat_pay, R.id.ll_ali_pay})
    public void onClickViews(View v) {
        switch (v.getId()) {
            case R.id.ll_balance:
                this.payType = PAY_TYPE_BALANCE;
                this.setPayTypeChecked();
                break;
            case R.id.ll_wechat_pay:
                this.payType = PAY_TYPE_WECHAT;
                this.setPayTypeChecked();
                break;
            case R.id.ll_ali_pay:
                this.payType = PAY_TYPE_ALIPAY;
                this.setPayTypeChecked();
                break;
            case R.id.btn_confirm:
                if (this.payType == PAY_TYPE_BALANCE) {
                    this.checkPayBalance();
                } else {
                    this.requestPayInfo();
                }
                break;
        }
    }

    /**
     * Exactly one icon ends up checked; a payType outside the three codes leaves all icons as they
     * were.
     */
    private void setPayTypeChecked() {
        switch (this.payType) {
            case PAY_TYPE_BALANCE:
                this.iv_balance.setImageResource(R.mipmap.ic_pay_checked);
                this.iv_wechat.setImageResource(R.mipmap.ic_pay_unchecked);
                this.iv_ali.setImageResource(R.mipmap.ic_pay_unchecked);
                break;
            case PAY_TYPE_WECHAT:
                this.iv_balance.setImageResource(R.mipmap.ic_pay_unchecked);
                this.iv_wechat.setImageResource(R.mipmap.ic_pay_checked);
                this.iv_ali.setImageResource(R.mipmap.ic_pay_unchecked);
                break;
            case PAY_TYPE_ALIPAY:
                this.iv_balance.setImageResource(R.mipmap.ic_pay_unchecked);
                this.iv_wechat.setImageResource(R.mipmap.ic_pay_unchecked);
                this.iv_ali.setImageResource(R.mipmap.ic_pay_checked);
                break;
        }
    }

    private void requestPayInfo() {
        // 检查微信是否安装
        if (this.payType == 0) {
            ToastUtils.showShortToast("请选择支付方式");
            return;
        }
        // WeChat payment needs the WeChat client installed, so the request is not sent when it is
        // missing.
        if (this.payType == PAY_TYPE_WECHAT) {
            if (!AppUtils.isWeixinAvailable(this.mContext)) {
                ToastUtils.showShortToast("请下载安装微信客户端支付");
                return;
            }
        }

        // For example, Alipay sends type "3" together with the order id; source is always "app".
        Map<String, String> params = new HashMap<>();
        params.put("id", this.orderId);
        params.put("type", String.valueOf(this.payType));
        params.put("source", "app");
        // The request runs on io, and the later mainThread subscribeOn makes doOnSubscribe show
        // the dialog on the main thread. On success the dialog stays up while the SDK runs;
        // onEvent or checkOrderPayResult closes it later.
        RxJava2DataServiceApi.getDataService().requestOrderPay(params)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<PayResultModel>>() {

                    @Override
                    public void onNext(BaseResponse<PayResultModel> response) {
                        // Only the failure branches close the dialog here. A logged-out response
                        // goes to login, and any other error shows the server message or the
                        // network error text.
                        if (RxUtils.isResponseSuccess(response)) {
                            preparedPay(response.getData());
                        } else {
                            if (RxUtils.isLoginOuter(response)) {
                                hideProgressDialog();
                                RxUtils.toLogin(mContext);
                            } else {
                                hideProgressDialog();
                                RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // This is reached once retryWhen stops retrying; the user stays on the
                        // screen and can confirm again.
                        hideProgressDialog();
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Starts the SDK that matches payType with the server's parameters; any other payType does
     * nothing.
     */
    private void preparedPay(PayResultModel payResultModel) {
        if (this.payType == PAY_TYPE_WECHAT) {
            // 微信支付
            PayLogic payLogic = new PayLogic();
            // The WeChat outcome does not return here; onEvent handles it under
            // KEY_WECHAT_PAY_RESULT.
            payLogic.callWXPay(mContext, payResultModel);
        } else if (this.payType == PAY_TYPE_ALIPAY) {
            // 支付宝支付
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(OrderPayTypeActivity.this);
                    // payV2 blocks until the Alipay flow ends, which is why this runs on its own
                    // thread rather than the main thread.
                    Map<String, String> result = alipay.payV2(payResultModel.order_str, true);
                    // The result map is handed to mHandler so that it is processed on the
                    // handler's thread, not on the pay thread.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * This is the message code for the Alipay result; mHandler ignores every other what.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private static android.os.Handler mHandler = new android.os.Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    PayResult.ResultBean resultModel = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        if (resultModel != null) {
                            // Success with a parsed body posts KEY_ALI_PAY_SUCCESS with the status
                            // and out_trade_no; when resultModel is null, it is posted without
                            // them, and the order's state is asked of the server all the same.
                            Intent intent = new Intent();
                            intent.putExtra("resultStatus", resultStatus);
                            intent.putExtra("out_trade_no", resultModel.getAlipay_trade_app_pay_response().getOut_trade_no());
                            EventBus.getDefault().post(new EventAction(intent, "KEY_ALI_PAY_SUCCESS"));
                        } else {
                            EventBus.getDefault().post(new EventAction(null, "KEY_ALI_PAY_SUCCESS"));
                        }
                    } else {
                        // Status 8000 and every other non-success status post the same
                        // KEY_ALI_PAY_ERROR event with no intent.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            EventBus.getDefault().post(new EventAction(null, "KEY_ALI_PAY_ERROR"));
                        } else {
                            // 支付失败
                            EventBus.getDefault().post(new EventAction(null, "KEY_ALI_PAY_ERROR"));
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes registerEventBus; SDK results posted after this point no longer reach
        // onEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClickTitleButton() {

    }

    @Override
    public void onClickLeftButton() {
        // This follows the same exit path as onBackPressed and dealPayResult, opening
        // /app/preorder first when express_type is 2.
        if (this.express_type == ExpressType.Express_TYPE_MAI) {
            ARouter.getInstance()
                    .build("/app/preorder")
                    .withInt("orderStatus", OrderStatus.Order_TYPE_DONE)
                    .withString("orderId", this.orderId)
                    .navigation(mContext);
        }
        finish();
    }

    @Override
    public void onClickRightButton() {

    }

    @Override
    protected void registerEventBus() {
        // onDestroy unregisters this subscriber.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, so dialogs can be touched directly. A success from either SDK leads
     * to a server check through checkOrderPayResult; a failure leads to dealPayResult with a
     * message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAction eventAction) {
        if ("KEY_WECHAT_PAY_RESULT".equalsIgnoreCase(eventAction.getMessageTag())) {
            Intent intent = eventAction.getIntent();
            // A missing errCode reads as 0 and takes the server-check path; result supplies the
            // text shown on the other path.
            int errCode = intent.getIntExtra("errCode", 0);
            String errStr = intent.getStringExtra("result");
            if (errCode != 0) {
                // 支付失败
                this.dealPayResult(errStr);
            } else {
                // 支付成功，查询状态
                this.checkOrderPayResult();
            }
        } else if ("KEY_ALI_PAY_SUCCESS".equalsIgnoreCase(eventAction.getMessageTag())) {
            // 支付成功
            this.checkOrderPayResult();
        } else if ("KEY_ALI_PAY_ERROR".equalsIgnoreCase(eventAction.getMessageTag())) {
            // 支付失败
            this.hideProgressDialog();
            // The failure text is shown as a long toast, and the screen is left just as after a
            // success.
            this.dealPayResult("支付失败");
        }
    }

    /**
     * Closes the dialog, waits 500 ms on a background thread, then asks the server for the order's
     * pay status unless the activity is finishing.
     */
    private void checkOrderPayResult() {
        // 开启线程，延迟后查询支付结果
        this.hideProgressDialog();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // An interrupt only cuts the wait short; the query still runs.
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!OrderPayTypeActivity.this.isFinishing()) {
                    // This subscribes from the worker thread, and the mainThread subscribeOn in
                    // requestOrderPayResult moves showProgressDialog back to the main thread.
                    OrderPayTypeActivity.this.requestOrderPayResult();
                }
            }
        }.start();

    }

    /**
     * Pays from the balance with type 2 and the password typed in the dialog. Success leaves
     * through dealPayResult; any error only shows a toast, so the user stays here and can try
     * again.
     */
    private void requestBalancePay(String password) {
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        params.put("type", String.valueOf(PAY_TYPE_BALANCE));
        params.put("pay_password", password);
        params.put("source", "app");
        RxJava2DataServiceApi.getDataService().requestOrderPayBalance(params)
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
                            dealPayResult("支付成功");
                        } else {
                            if (RxUtils.isLoginOuter(response)) {
                                RxUtils.toLogin(mContext);
                            } else {
                                RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                            }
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

    /**
     * 查询订单支付结果
     */
    private void requestOrderPayResult() {
        // Queries the order's pay status by order_id. Any server answer ends the screen through
        // dealPayResult; a logged-out response goes to login, and a transport error only shows a
        // toast.
        Map<String, String> params = new HashMap<>();
        params.put("order_id", this.orderId);
        RxJava2DataServiceApi.getDataService().requestOrderPayResultByOrderID(params)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<OrderPayResultModel>>() {

                    @Override
                    public void onNext(BaseResponse<OrderPayResultModel> response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            OrderPayResultModel resultModel = response.getData();
                            // isStatus only picks the toast text; false shows the server's error
                            // string.
                            if (resultModel.isStatus()) {
                                dealPayResult("支付成功");
                            } else {
                                dealPayResult(response.getError());
                            }

                        } else {
                            if (RxUtils.isLoginOuter(response)) {
                                RxUtils.toLogin(mContext);
                            } else {
                                dealPayResult("支付失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.showShortToast("支付失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * This is the common exit for every payment outcome, whatever msg says. It closes the dialog,
     * posts refresh events for the order list and detail, shows msg when it is not empty, and
     * finishes, opening /app/preorder first when express_type is 2.
     */
    private void dealPayResult(String msg) {
        this.hideProgressDialog();
        EventBus.getDefault().post(new EventAction(null, "KEY_ORDER_NNEED_REFRESH"));
        EventBus.getDefault().post(new EventAction(null, "KEY_ORDER_DETAIL_NNEED_REFRESH"));
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showLongToast(msg);
        }
        if (this.express_type == ExpressType.Express_TYPE_MAI) {
            ARouter.getInstance()
                    .build("/app/preorder")
                    .withInt("orderStatus", OrderStatus.Order_TYPE_DONE)
                    .withString("orderId", this.orderId)
                    .navigation(mContext);
        }
        this.finish();
    }

    /**
     * Fetches the current user and stores the data in UserManager, which payByBalance later
     * reads.
     */
    private void loadUserInfo() {
        RxJava2DataServiceApi.getDataService().requestUserInfo()
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<UserInfo>>() {

                    @Override
                    public void onNext(BaseResponse<UserInfo> response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            UserManager.getInstance().updateUserInfo(response.getData());
                        } else {
                            if (RxUtils.isLoginOuter(response)) {
                                RxUtils.toLogin(mContext);
                            } else {
                                RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                            }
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

    /**
     * 请求账户余额进行判定支出
     */
    private void checkPayBalance() {
        // User info is fetched fresh before each balance payment, and payByBalance runs only
        // after UserManager holds the new data.
        RxJava2DataServiceApi.getDataService().requestUserInfo()
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<UserInfo>>() {

                    @Override
                    public void onNext(BaseResponse<UserInfo> response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            UserManager.getInstance().updateUserInfo(response.getData());
                            payByBalance();
                        } else {
                            if (RxUtils.isLoginOuter(response)) {
                                RxUtils.toLogin(mContext);
                            } else {
                                RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                            }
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

    /**
     * Checks in order that user and price both exist, that the balance covers the price, and that
     * a pay password is set. Only then does the password dialog open, and its confirm calls
     * requestBalancePay.
     */
    private void payByBalance() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null && this.priceModel != null) {
            try {
                // The amounts are server strings parsed as doubles. For example, 12.5 due against
                // 10.0 shows the recharge dialog and stops, while 12.5 against 12.5 passes because
                // only a strictly larger price is rejected.
                double payValue = Double.parseDouble(this.priceModel.getPay_money());
                double balance = Double.parseDouble(userInfo.getMoney());
                if (payValue > balance) {
                    // The confirm button opens recharge through RechargeClickListener; cancel has
                    // a null listener.
                    PopupDialog popupDialog = PopupDialog.create(mContext,
                            "友情提示",
                            "账户余额不足！",
                            "去充值",
                            ContextCompat.getColor(mContext, R.color.app_blue_color_1),
                            new RechargeClickListener(this),
                            getResources().getString(R.string.cancel),
                            ContextCompat.getColor(mContext, R.color.app_content_color_18),
                            null,
                            true,
                            true);
                    popupDialog.show();
                    return;
                }
            } catch (Exception e) {
                // An amount that cannot be parsed, or a null one, reloads user info and stops; the
                // user has to confirm again.
                e.printStackTrace();
                this.loadUserInfo();
                return;
            }
            // 判断是否需要跳转支付密码设置
            if (!UserManager.getInstance().isSetPayPassword()) {
                // The confirm button opens pay password setup through SetPayPasswordClickListener.
                PopupDialog popupDialog = PopupDialog.create(mContext,
                        "友情提示",
                        "您尚未设置支付密码，请先设置！",
                        getResources().getString(R.string.sure),
                        ContextCompat.getColor(mContext, R.color.app_blue_color_1),
                        new SetPayPasswordClickListener(this),
                        getResources().getString(R.string.cancel),
                        ContextCompat.getColor(mContext, R.color.app_content_color_18),
                        null,
                        true,
                        true);
                popupDialog.show();
                return;
            }

            // 呼出支付密码弹窗
            DialogUtils.showPayPasswordDialog(mContext, this.priceModel.getPay_money(), new IOnDialogClickListener() {
                @Override
                public void onClickCancel() {
                }

                @Override
                public void onClickConfirm(String password) {
                    // Only the overload that takes a password is acted on.
                    requestBalancePay(password);
                }

                @Override
                public void onClickConfirm() {
                }
            });
        } else {
            // Only user info is reloaded here; a missing priceModel stays null because
            // loadPriceData runs only from initView.
            this.loadUserInfo();
        }
    }

    /**
     * Loads the amount due once. The screen cannot pay without it, so a logout, a server error, or
     * a transport failure finishes the activity.
     */
    private void loadPriceData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", this.orderId);
        RxJava2DataServiceApi.getDataService().requestOrderPriceInfo(params)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<PreOrderPriceModel>>() {

                    @Override
                    public void onNext(BaseResponse<PreOrderPriceModel> response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            priceModel = response.getData();
                            if (priceModel != null) {
                                // Shows the amount as 支付金额 ¥ followed by pay_money, styled by
                                // StringsUtils. A null body leaves the label unchanged but keeps
                                // the screen open.
                                SpannableString spannableString = StringsUtils.twoPartSpannableString(
                                        "支付金额 ¥" + OrderPayTypeActivity.this.priceModel.getPay_money(),
                                        "#ff999999",
                                        0.55f,
                                        4,
                                        "#333332",
                                        1.2f);
                                OrderPayTypeActivity.this.tv_money_value.setText(spannableString);
                            }
                        } else {
                            if (RxUtils.isLoginOuter(response)) {
                                RxUtils.toLogin(mContext);
                                finish();
                            } else {
                                RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // With express_type 2, back opens /app/preorder with orderStatus 103 and finishes;
        // otherwise the default back handling applies.
        if (this.express_type == ExpressType.Express_TYPE_MAI) {
            ARouter.getInstance()
                    .build("/app/preorder")
                    .withInt("orderStatus", OrderStatus.Order_TYPE_DONE)
                    .withString("orderId", this.orderId)
                    .navigation(mContext);
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles the confirm button of the low-balance dialog shown by payByBalance, opening the
     * recharge screen at /app/userrecharge with the activity's context.
     */
    static class RechargeClickListener implements View.OnClickListener {
        final OrderPayTypeActivity activity;

        RechargeClickListener(OrderPayTypeActivity activity) {

            this.activity = activity;
        }

        @Override
        @DoubleClickAuth
        public void onClick(View v) {
            ARouter.getInstance().build("/app/userrecharge").navigation(activity.mContext);
        }
    }

    /**
     * Handles the confirm button of the missing pay password dialog shown by payByBalance, opening
     * /app/modifypaypwd with setPayPwdFromWhere 1 through the activity's context.
     */
    static class SetPayPasswordClickListener implements View.OnClickListener {
        final OrderPayTypeActivity activity;

        SetPayPasswordClickListener(OrderPayTypeActivity activity) {

            this.activity = activity;
        }

        @Override
        @DoubleClickAuth
        public void onClick(View v) {
            ARouter.getInstance()
                    .build("/app/modifypaypwd")
                    .withInt("setPayPwdFromWhere", 1)
                    .navigation(activity.mContext);
        }
    }
}
