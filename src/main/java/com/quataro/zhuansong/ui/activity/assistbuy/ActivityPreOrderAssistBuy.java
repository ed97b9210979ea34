/*
 * Drives the form for placing an assist-buy order: a shop location, a receive address, a goods
 * remark, labels, a tip fee and a coupon, which it prices and then submits. Picker screens are
 * opened through ARouter with request codes, and their results return through onActivityResult,
 * which stores the two LocationModels and calls checkOrderPrice. Once both addresses pass their
 * checks, requestPrice fetches a PreOrderPriceModel, and resetPriceText caches it, updates the
 * coupon id and shows the total. The confirm and price-detail clicks and the four picker callbacks
 * first pass a login check before reaching their body methods; the view clicks also pass a
 * fast-repeat check. When an orderId is supplied, the existing order is loaded and its data fills
 * the form before pricing.
 */
package com.quataro.zhuansong.ui.activity.assistbuy;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.commons.log.SWLog;
import com.module.modulebase.external.eventbus.EventAction;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.manager.UserManager;
import com.module.modulebase.utils.Arith;
import com.module.modulebase.utils.ButtonUtils;
import com.module.modulebase.utils.GsonUtils;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAspect;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.external.aspect.UserAuth;
import com.quataro.zhuansong.external.aspect.UserAuthAspect;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.AssistBuyHomeItemModel;
import com.quataro.zhuansong.http.model.BuyPreOrderModel;
import com.quataro.zhuansong.http.model.CompletedAddressType;
import com.quataro.zhuansong.http.model.ExpressType;
import com.quataro.zhuansong.http.model.LocationModel;
import com.quataro.zhuansong.http.model.OrderModel;
import com.quataro.zhuansong.http.model.OrderStatus;
import com.quataro.zhuansong.http.model.PreOrderPriceModel;
import com.quataro.zhuansong.http.model.PublicOrderRespModel;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.quataro.zhuansong.ui.view.assistbuy.AssistBuyPreOrderView;
import com.quataro.zhuansong.utils.ModelConvert;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

@Route(path = "/app/assist_buy_pre_order")
public class ActivityPreOrderAssistBuy extends ActivityBase implements AssistBuyPreOrderView.IAssistBuyPreOrderViewListener, ToolBarView.IToolBarViewClickListener {

    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;
    @BindView(R.id.assist_buy_order_base_view)
    AssistBuyPreOrderView assistBuyOrderBaseView;
    @BindView(R.id.cl_price_info)
    ConstraintLayout clPriceInfo;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_notie)
    TextView tvPriceNotie;
    @BindView(R.id.tv_price_detail)
    TextView tvPriceDetail;
    @BindView(R.id.tv_total_lable)
    TextView tvTotalLable;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    /**
     * Request codes for the picker screens. onActivityResult skips REQUEST_CODE_SETTING, and codes
     * 2 and 3 both end up as the receive address.
     */
    private static final int REQUEST_CODE_SETTING = 1;
    private static final int REQUEST_CODE_COMPLETED_SEND_ADDRESS = 2;
    private static final int REQUEST_CODE_COMPLETED_SEND_ALREADY_USED_ADDRESS = 3;
    private static final int REQUEST_CODE_SEARCH_ADDRESS = 4;
    private static final int REQUEST_CODE_SELECT_COUPON = 5;
    /**
     * Defaults to "0", and onChangeEstimateFee resets it to "0" when the input is cleared, so the
     * submit request always carries a value.
     */
    private String estimate_fee = "0";
    /**
     * mShopLocationModel is the shop (sender side) and mReceiveLocationModel the receive address. They are
     * set in initView, by picker results, or from a loaded order.
     */
    private LocationModel mShopLocationModel;
    private LocationModel mReceiveLocationModel;
    /**
     * Filled from the "orderId" extra by the injector. A non-empty value makes initView load that
     * order instead of showing an empty form.
     */
    @Autowired
    String orderId;
    @Autowired
    AssistBuyHomeItemModel labelType;
    /**
     * Only 101 and 102 set up the form and 103 closes the screen. Any other value, including the
     * default 0, leaves both location models null.
     */
    @Autowired
    int status;
    /**
     * Written only by resetPriceText, so it follows the latest quote, and is "" when the quote
     * says no coupon is used.
     */
    private String user_coupon_id;
    /**
     * Holds either a positive integer string or "". An empty value means no tip is added to the
     * price or sent in the request.
     */
    private String fee;
    private String remark;
    /**
     * preparedOrder refuses to submit until the agreement checkbox has reported true.
     */
    private boolean serviceAgreementIsChecked = false;
    /**
     * The last successful quote. It stays null until a price arrives, and preparedOrder treats
     * null as a failed price fetch.
     */
    private PreOrderPriceModel priceModel;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_assist_buy_pre_order;
    }

    @Override
    protected void initView() {
        tool_bar_view.setToolbarTitle("填写订单信息");
        tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_return_black);
        tool_bar_view.setiToolBarViewClickListener(this);
        assistBuyOrderBaseView.setiAssistBuyPreOrderViewListener(this);
        // The status picks the entry mode. A new order with an empty orderId gets a blank form,
        // while a non-empty orderId reloads that order.
        switch (status) {
            case OrderStatus.Order_TYPE_CREATE:
            case OrderStatus.Order_TYPE_AGAIN:
                if (TextUtils.isEmpty(orderId)) {
                    //直接进入
                    if (labelType != null && !TextUtils.isEmpty(labelType.getNote())) {
                        assistBuyOrderBaseView.setLabelList(labelType.getNote());
                    }
                    // Empty models rather than null, so the receive-address picker gets a model to
                    // edit. They still fail the validity checks because their coordinates are not
                    // positive.
                    mShopLocationModel = new LocationModel();
                    mReceiveLocationModel = new LocationModel();
                } else {
                    //再来一单
                    loadOrderModelByID(orderId);
                }
                break;
            case OrderStatus.Order_TYPE_DONE:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void registerEventBus() {

    }

    @Override
    public void onClickLeftButton() {
        finish();
    }

    @Override
    public void onClickTitleButton() {

    }

    @Override
    public void onClickRightButton() {

    }

    @Override
    public void onAddLabel(String label) {
        // Blank labels are ignored.
        if (!TextUtils.isEmpty(label) && assistBuyOrderBaseView != null) {
            assistBuyOrderBaseView.addNewLabel(label);
        }
    }

    @Override
    public void onChangeEstimateFee(String estimate_fee) {
        if (TextUtils.isEmpty(estimate_fee)) {
            this.estimate_fee = "0";
        } else {
            this.estimate_fee = estimate_fee;
        }
    }

    @Override
    public void onChangeFee(String fee) {
        // Keeps only a positive tip, for example "8" is kept while "0" or "" become "". Then it
        // redraws the price from the cached quote without a network call; before the first quote
        // resetPriceText does nothing, so only the fee is stored.
        if (TextUtils.isEmpty(fee)) {
            this.fee = "";
        } else {
            if (Integer.parseInt(fee) > 0) {
                this.fee = fee;
            } else {
                this.fee = "";
            }
        }
        resetPriceText(priceModel);
    }

    @Override
    public void onInputRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public void onChangeServiceAgreement(boolean isChecked) {
        this.serviceAgreementIsChecked = isChecked;
    }

    @Override
    public void onClickBuyServiceAgreement() {
        // Opens the in-app web page route with the service agreement title and its page URL.
        ARouter.getInstance().build("/app/web_detail")
                .withString("title", "专送Pro帮买服务协议")
                .withString("url", "https://res.app.example/h5/rule_help_buy.html").navigation(mContext);
    }

//==========================================函数注入==============================================

    private static void bodyViewClicked(ActivityPreOrderAssistBuy buy, View view, JoinPoint joinPoint) {
        // The real click handling, reached only after the login and repeat-click checks. Confirm
        // runs the submit validation, and price detail opens the breakdown screen.
        int id = view.getId();
        switch (id) {
            case R.id.bt_confirm:
                buy.preparedOrder();
                break;
            case R.id.tv_price_detail:
                // This edits the cached quote in place: it clears the pay amount and copies the
                // current tip in, then passes it to the detail screen with an empty OrderModel.
                buy.priceModel.setPay_money("");
                buy.priceModel.setTip(buy.fee);
                ARouter.getInstance().build("/app/pricedetail").withObject("orderModel", new OrderModel())
                        .withObject("orderPriceModel", buy.priceModel).navigation(buy.mContext);
                break;
        }
    }

    private static void bodyCommonUsedSendAddress(ActivityPreOrderAssistBuy buy, JoinPoint joinPoint) {
        // Opens the usual-address list. Its result comes back under code 3 and is stored as the
        // receive address.
        ARouter.getInstance().build("/app/chooseusuallyaddress")
                .withBoolean("isStartAddress", true).withInt("express_type", ExpressType.Express_TYPE_MAI).navigation(buy, REQUEST_CODE_COMPLETED_SEND_ALREADY_USED_ADDRESS);
    }

    private static void bodyCompleteSendAddress(ActivityPreOrderAssistBuy buy, JoinPoint joinPoint) {
        // When the current shop model fails isAddressValidBuyShop, the picker is seeded with a new
        // model named after the entry item's label, if any, and set to a fixed city. Otherwise the
        // existing shop model is passed, and the result returns under code 4.
        LocationModel locationModel;
        if (!buy.isAddressValidBuyShop(buy.mShopLocationModel)) {
            locationModel = new LocationModel();
            locationModel.setName(buy.labelType == null ? null : buy.labelType.getLabel());
            locationModel.setCity("武汉市");
        } else {
            locationModel = buy.mShopLocationModel;
        }
        ARouter.getInstance().build("/app/completebuyshopsearchdaddress").withObject("locationModel", locationModel).navigation(buy, REQUEST_CODE_SEARCH_ADDRESS);
    }

    private static void bodyCompleteReceiveAddress(ActivityPreOrderAssistBuy buy, JoinPoint joinPoint) {
        // Opens the address editor with the current receive model, and the result returns under
        // code 2.
        ARouter.getInstance().build("/app/completedaddress").withInt("completedAddressType", CompletedAddressType.Completed_TYPE_CHOOSE_SEND).withInt("express_type", ExpressType.Express_TYPE_MAI).withObject("locationModel", buy.mReceiveLocationModel).navigation(buy, REQUEST_CODE_COMPLETED_SEND_ADDRESS);
    }

    private static void bodySelectCoupon(ActivityPreOrderAssistBuy buy, JoinPoint joinPoint) {
        // Passes the cached quote to the coupon screen, and its result returns under code 5 with
        // an updated PreOrderPriceModel.
        ARouter.getInstance().build("/app/coupon_select")
                .withInt("express_type", ExpressType.Express_TYPE_MAI).withObject("priceModel", buy.priceModel).navigation(buy, REQUEST_CODE_SELECT_COUPON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled results are ignored. For OK results the code reads data without a null check,
        // so it expects the picker to return an Intent.
        if (resultCode == RESULT_OK) {
            if (requestCode != REQUEST_CODE_SETTING) {
                LocationModel locationModel;
                int express_type;
                switch (requestCode) {
                    case REQUEST_CODE_COMPLETED_SEND_ALREADY_USED_ADDRESS:
                    case REQUEST_CODE_COMPLETED_SEND_ADDRESS:
                        locationModel = (LocationModel) data.getSerializableExtra("model");
                        // A missing express_type extra counts as 2, so an address result without
                        // it is still accepted.
                        express_type = data.getIntExtra("express_type", ExpressType.Express_TYPE_MAI);
                        showCommonBuyReceiveAddress(locationModel, express_type);
                        break;
                    case REQUEST_CODE_SEARCH_ADDRESS:
                        locationModel = (LocationModel) data.getSerializableExtra("model");
                        express_type = data.getIntExtra("express_type", ExpressType.Express_TYPE_MAI);
                        showCommonBuyShopAddress(locationModel, express_type);
                        break;
                    case REQUEST_CODE_SELECT_COUPON:
                        // Here the default is 1, so a coupon result without express_type 2 is
                        // dropped before any price is redrawn.
                        express_type = data.getIntExtra("express_type", ExpressType.Express_TYPE_SONG);
                        if (express_type != ExpressType.Express_TYPE_MAI) {
                            return;
                        }
                        PreOrderPriceModel priceModel = (PreOrderPriceModel) data.getSerializableExtra("priceModel");
                        // A null priceModel extra changes nothing, because resetPriceText ignores
                        // null.
                        resetPriceText(priceModel);
                        break;
                }
            }
        }
    }

    /**
     * Only type 2 updates the receive address; type 1 and any other value leave the form
     * untouched.
     */
    private void showCommonBuyReceiveAddress(LocationModel locationModel, int express_type) {
        if (express_type == ExpressType.Express_TYPE_SONG) {
            return;
        }
        if (express_type == ExpressType.Express_TYPE_MAI) {
            mReceiveLocationModel = locationModel;
            assistBuyOrderBaseView.setAddressInfo2(mReceiveLocationModel);
            // Each address change may trigger a new quote, because prices depend on both points.
            checkOrderPrice(express_type);
        }
    }

    /**
     * This mirrors showCommonBuyReceiveAddress for the shop side.
     */
    private void showCommonBuyShopAddress(LocationModel locationModel, int express_type) {
        if (express_type == ExpressType.Express_TYPE_SONG) {
            return;
        }
        if (express_type == ExpressType.Express_TYPE_MAI) {
            mShopLocationModel = locationModel;
            assistBuyOrderBaseView.setAddressInfo1(mShopLocationModel);
            checkOrderPrice(express_type);
        }
    }

    private void checkOrderPrice(int express_type) {
        if (express_type == ExpressType.Express_TYPE_SONG) {
            return;
        }
        if (express_type == ExpressType.Express_TYPE_MAI) {
            // Prices only when both ends are complete. For example, choosing the shop first does
            // nothing, and choosing the receiver afterwards sends the request.
            if (isAddressValidBuyShop(mShopLocationModel) && isAddressValid(mReceiveLocationModel)) {
                requestPrice(getOrderModel(), express_type);
            }
        }
    }

    private BuyPreOrderModel getOrderModel() {
        // A fresh model is built from the current fields on every call, so it always reflects the
        // latest coupon, remark, fee and labels.
        BuyPreOrderModel buyPreOrderModel = ModelConvert.convertPointToBuyOrder(mShopLocationModel, mReceiveLocationModel);
        buyPreOrderModel.setUser_coupon_id(user_coupon_id);
        buyPreOrderModel.setExpress_type(ExpressType.Express_TYPE_MAI);
        buyPreOrderModel.setRemark(remark);
        buyPreOrderModel.setLabel(labelType == null ? null : labelType.getNote());
        buyPreOrderModel.setFee(fee);
        buyPreOrderModel.setEstimate_fee(estimate_fee);
        return buyPreOrderModel;
    }

    /**
     * A shop needs positive latitude and longitude plus a name; no contact details are required. A
     * model still at latitude 0 fails.
     */
    private boolean isAddressValidBuyShop(LocationModel locationModel) {
        if (locationModel == null || locationModel.getLatitude() <= 0 || locationModel.getLongitude() <= 0 || TextUtils.isEmpty(locationModel.getName())) {
            return false;
        }
        return true;
    }

    private boolean isAddressValid(LocationModel locationModel) {
        // A receive address needs positive coordinates plus a user name and phone; its place name
        // is not checked.
        if (locationModel == null || locationModel.getLatitude() <= 0 || locationModel.getLongitude() <= 0 || TextUtils.isEmpty(locationModel.getUserName()) || TextUtils.isEmpty(locationModel.getPhone())) {
            return false;
        }
        return true;
    }


    private void preparedOrder() {
        // The checks run in order: remark, shop, receive address, quote, agreement. The first
        // failure shows its toast and stops.
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.showShortToast("请输入想要购买的商品");
            return;
        }
        if (!isAddressValidBuyShop(mShopLocationModel)) {
            ToastUtils.showShortToast("请选择店铺");
            return;
        }
        if (!isAddressValid(mReceiveLocationModel)) {
            ToastUtils.showShortToast("请完善收货地址");
            return;
        }
        if (priceModel == null) {
            ToastUtils.showShortToast("价格获取失败");
            return;
        }
        if (!serviceAgreementIsChecked) {
            ToastUtils.showShortToast("请先阅读并同意帮买服务协议");
            return;
        }
        BuyPreOrderModel buyPreOrderModel = getOrderModel();
        // Flat form parameters for order creation, with the date set to the current time in minute
        // precision.
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("express_type", "2");
        requestParams.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        requestParams.put("senders_district", buyPreOrderModel.getSenders_district());
        requestParams.put("senders_person", buyPreOrderModel.getReceivers_person());
        requestParams.put("senders_tel", buyPreOrderModel.getReceivers_tel());
        requestParams.put("senders_formatted_address", buyPreOrderModel.getSenders_formatted_address());
        requestParams.put("senders_name", buyPreOrderModel.getSenders_name());
        requestParams.put("senders_lng", String.valueOf(buyPreOrderModel.getSenders_lng()));
        requestParams.put("senders_lat", String.valueOf(buyPreOrderModel.getSenders_lat()));
        requestParams.put("receivers_district", buyPreOrderModel.getReceivers_district());
        requestParams.put("receivers_person", buyPreOrderModel.getReceivers_person());
        requestParams.put("receivers_tel", buyPreOrderModel.getReceivers_tel());
        requestParams.put("receivers_name", buyPreOrderModel.getReceivers_name());
        requestParams.put("receivers_lng", String.valueOf(buyPreOrderModel.getReceivers_lng()));
        requestParams.put("receivers_lat", String.valueOf(buyPreOrderModel.getReceivers_lat()));
        requestParams.put("receivers_formatted_address", buyPreOrderModel.getReceivers_formatted_address());
        // The coupon and fee keys are sent only when non-empty, while label is always sent, as ""
        // when absent.
        if (!TextUtils.isEmpty(buyPreOrderModel.getUser_coupon_id())) {
            requestParams.put("user_coupon_id", buyPreOrderModel.getUser_coupon_id());
        }
        requestParams.put("remark", buyPreOrderModel.getRemark());
        requestParams.put("label", TextUtils.isEmpty(buyPreOrderModel.getLabel()) ? "" : buyPreOrderModel.getLabel());
        if (!TextUtils.isEmpty(buyPreOrderModel.getFee())) {
            requestParams.put("fee", buyPreOrderModel.getFee());
        }
        requestParams.put("estimate_fee", buyPreOrderModel.getEstimate_fee());

        // No retries via RetryWithDelay, so a request that timed out after the server made the
        // order is not sent again. The progress dialog is shown on subscribe and hidden in
        // doFinally, and the chain is bound to the activity lifecycle so it is disposed with the
        // screen.
        RxJava2DataServiceApi.getDataService().requestPublicBuyOrder(requestParams)
                .retryWhen(new RetryWithDelay(0, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<PublicOrderRespModel>>() {
                    @Override
                    public void onNext(BaseResponse<PublicOrderRespModel> baseResponse) {
                        if (RxUtils.isResponseSuccess(baseResponse)) {
                            // Success with an order id moves on to payment and closes this form.
                            // Success without an id only shows the order error toast.
                            if (baseResponse.getData() != null && !TextUtils.isEmpty(baseResponse.getData().getOrder_id())) {
                                ARouter.getInstance().build("/app/orderpay")
                                        .withInt("express_type", getOrderModel().getExpress_type())
                                        .withString("orderId", baseResponse.getData().getOrder_id()).navigation(ActivityPreOrderAssistBuy.this);
                                finish();
                            } else {
                                ToastUtils.showShortToast(ActivityPreOrderAssistBuy.this.mContext.getString(R.string.ft_text_public_order_error));
                            }
                        } else if (RxUtils.isLoginOuter(baseResponse)) {
                            RxUtils.toLogin(mContext);
                        } else {
                            RxUtils.showErrorToast(baseResponse, true, getString(R.string.st_net_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(ActivityPreOrderAssistBuy.this.mContext.getString(R.string.st_net_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the quote request from the given model. The caller passes either getOrderModel() or a
     * model whose label has been overridden.
     */
    private void requestPrice(BuyPreOrderModel buyPreOrderModel, int express_type) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("express_type", "" + express_type);
        requestParams.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        if (!TextUtils.isEmpty(buyPreOrderModel.getUser_coupon_id())) {
            // The quote request names the coupon "coupon_id", while submission uses
            // "user_coupon_id".
            requestParams.put("coupon_id", buyPreOrderModel.getUser_coupon_id());
        }
        //商品重量默认请求接口是5
        requestParams.put("weight", "5");

        // The sender side is sent as flat keys.
        requestParams.put("senders_district", buyPreOrderModel.getSenders_district());
        requestParams.put("senders_lng", String.valueOf(buyPreOrderModel.getSenders_lng()));
        requestParams.put("senders_lat", String.valueOf(buyPreOrderModel.getSenders_lat()));


        // Receivers go out as a JSON array holding a single object with district, coordinates and
        // name.
        List<Map<String, String>> paramsRecevierList = new ArrayList<>();
        Map<String, String> paramsRecevier = new HashMap<>();
        paramsRecevierList.add(paramsRecevier);
        {
            //构建收货点JsonArray
            paramsRecevier.put("district", buyPreOrderModel.getReceivers_district());
            paramsRecevier.put("lng", String.valueOf(buyPreOrderModel.getReceivers_lng()));
            paramsRecevier.put("lat", String.valueOf(buyPreOrderModel.getReceivers_lat()));
            paramsRecevier.put("name", buyPreOrderModel.getReceivers_name());

        }
        requestParams.put("receivers", GsonUtils.toJson(paramsRecevierList));
        showProgressDialog();
        RxJava2DataServiceApi.getDataService().requestCalculatePrice(requestParams)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<PreOrderPriceModel>>() {
                    @Override
                    public void onNext(BaseResponse<PreOrderPriceModel> baseResponse) {
                        // Success hands the data to resetPriceText, which ignores a null body, so
                        // the previous quote stays shown.
                        if (RxUtils.isResponseSuccess(baseResponse)) {
                            PreOrderPriceModel preOrderPriceModel = baseResponse.getData();
                            resetPriceText(preOrderPriceModel);
                        } else if (RxUtils.isLoginOuter(baseResponse)) {
                            RxUtils.toLogin(mContext);
                        } else {
                            RxUtils.showErrorToast(baseResponse, true, getString(R.string.st_net_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(ActivityPreOrderAssistBuy.this.mContext.getString(R.string.st_net_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void resetPriceText(PreOrderPriceModel priceModel) {
        // A null model leaves everything unchanged. Otherwise it becomes the cached quote and
        // drives the coupon view, coupon id and total.
        if (priceModel != null) {
            this.priceModel = priceModel;
            assistBuyOrderBaseView.showCouponInfo(priceModel);
            // The coupon id is taken from each quote, so the next getOrderModel carries the coupon
            // in effect, or "" when it is unused or missing.
            if (priceModel.isUnUseCoupon()) {
                user_coupon_id = "";
            } else {
                user_coupon_id = priceModel.getCoupon_info() == null ? "" : priceModel.getCoupon_info().getId();
            }
            double totalMoney = Double.parseDouble(priceModel.getTotal_money());
            // The discount counts only when a coupon is in use and has a non-empty reduce amount;
            // otherwise it is 0.
            double couponMoney = (priceModel.isUnUseCoupon() || priceModel.getCoupon_info() == null || TextUtils.isEmpty(priceModel.getCoupon_info().getReduce_monecy()) ? 0 : Double.valueOf(priceModel.getCoupon_info().getReduce_monecy()));
            double additionFee = TextUtils.isEmpty(fee) ? 0 : Double.parseDouble(fee);
            double realPrice = Arith.sub(totalMoney, couponMoney);
            // The payable before the tip is floored at 0.01. For example, total 20 minus coupon 25
            // gives -5, which becomes 0.01, and adding a tip of 3 gives 3.01 as the displayed
            // price.
            realPrice = realPrice > 0 ? realPrice : 0.01;
            double price = Arith.add(realPrice, additionFee);
            tvPrice.setText("¥" + Arith.convertToString(price, ""));
            // Hides the notice and reveals the price block once a quote exists.
            tvPriceNotie.setVisibility(View.GONE);
            clPriceInfo.setVisibility(View.VISIBLE);
        }
    }

    private void loadOrderModelByID(String id) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("id", id);
        // Loads the earlier order for the "again" flow. A business error or expired login closes
        // the screen, but a network error only shows a toast and leaves the empty form open.
        RxJava2DataServiceApi.getDataService().requestOrderDetailByID(requestParams)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<OrderModel>>() {
                    @Override
                    public void onNext(BaseResponse<OrderModel> orderModelBaseResponse) {
                        if (RxUtils.isResponseSuccess(orderModelBaseResponse)) {
                            OrderModel order = orderModelBaseResponse.getData();
                            // initAgainBuyOrder fills the form and then requests a price.
                            initAgainBuyOrder(order);
                        } else if (RxUtils.isLoginOuter(orderModelBaseResponse)) {
                            RxUtils.toLogin(mContext);
                            finish();
                        } else {
                            RxUtils.showErrorToast(orderModelBaseResponse, true, getString(R.string.st_net_error));
                            finish();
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
     * <pre>
     *     说明：初始化再来一单时获取的订单信息
     * </pre>
     *
     * @param order
     */
    private void initAgainBuyOrder(OrderModel order) {
        // The previous order's remark is added as a label chip.
        assistBuyOrderBaseView.addNewLabel(order.getRemark());
        String labelList = null;
        try {
            // labelList stays null when parsing throws JSONException, and setLabelList then
            // receives null.
            labelList = order.getLabelList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        assistBuyOrderBaseView.setLabelList(labelList);
        // true converts the order's shop side and false its receiving side.
        mShopLocationModel = ModelConvert.convertOrderToPoint(order, true);
        mReceiveLocationModel = ModelConvert.convertOrderToPoint(order, false);
        assistBuyOrderBaseView.setAddressInfo1(mShopLocationModel);
        assistBuyOrderBaseView.setAddressInfo2(mReceiveLocationModel);
        // The label is replaced with the order's own list, and the price is requested directly
        // with type 2, without the validity check in checkOrderPrice.
        BuyPreOrderModel buyPreOrderModel = getOrderModel();
        buyPreOrderModel.setLabel(labelList);
        requestPrice(buyPreOrderModel, 2);
    }
//========================================AOP Start===============================================

    private static JoinPoint.StaticPart viewClickedJoinPoint;

    /**
     * Each static part describes one intercepted method, and the click entry points use it to
     * build their JoinPoint.
     */
    private static JoinPoint.StaticPart completeSendAddressJoinPoint;

    private static JoinPoint.StaticPart commonUsedSendAddressJoinPoint;

    private static JoinPoint.StaticPart completeReceiveAddressJoinPoint;

    private static JoinPoint.StaticPart selectCouponJoinPoint;

    /**
     * Describes the signatures of the five intercepted methods. The static initializer runs it
     * once, so the parts exist before any click handler builds a JoinPoint.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ActivityPreOrderAssistBuy.java", ActivityPreOrderAssistBuy.class);

        viewClickedJoinPoint = factory.makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onViewClicked", "com.quataro.zhuansong.ui.activity.assistbuy.ActivityPreOrderAssistBuy", "android.view.View", "view", "", "void"),
                294);

        completeSendAddressJoinPoint = factory.makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onClickCompleteMaiSendAddress", "com.quataro.zhuansong.ui.activity.assistbuy.ActivityPreOrderAssistBuy", "", "", "", "void"),
                324);

        commonUsedSendAddressJoinPoint = factory.makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onClickCommonUsedSendAddress", "com.quataro.zhuansong.ui.activity.assistbuy.ActivityPreOrderAssistBuy", "", "", "", "void"),
                341);

        completeReceiveAddressJoinPoint = factory.makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onClickCompleteMaiReceiveAddress", "com.quataro.zhuansong.ui.activity.assistbuy.ActivityPreOrderAssistBuy", "", "", "", "void"),
                352);

        selectCouponJoinPoint = factory.makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onClickSelectCoupon", "com.quataro.zhuansong.ui.activity.assistbuy.ActivityPreOrderAssistBuy", "", "", "", "void"),
                455);
    }

    static {
        //初始化pointCut
        initJoinPoints();
    }


    private static final void doubleClickViewClicked(ActivityPreOrderAssistBuy target, View view, JoinPoint joinPoint) {
        // Forwards to doubleClickAdvice with the auth argument null; the aspect instance is not
        // used there.
        DoubleClickAspect aspect = DoubleClickAspect.aspectOf();
        doubleClickAdvice(target, view, joinPoint, aspect, (ProceedingJoinPoint) joinPoint, null);
    }

    private static final Object doubleClickAdvice(final Object target, View view, JoinPoint joinPoint, DoubleClickAspect aspect, final ProceedingJoinPoint point, final DoubleClickAuth auth) {
        // ButtonUtils.isFastDoubleClick decides whether a click counts. A normal click runs
        // bodyViewClicked and returns null, while a fast repeat is dropped and returns a marker
        // Object that callers ignore.
        boolean isFastDoubleClick = ButtonUtils.isFastDoubleClick();

        if (!isFastDoubleClick) {
            //执行方法体
            SWLog.d("单次点击");
            bodyViewClicked((ActivityPreOrderAssistBuy) target, view, point);
            return null;
        }
        SWLog.d("重复点击");
        return new Object();
    }

    private static final Object authViewClicked(final Object target, View view, JoinPoint joinPoint, UserAuthAspect aspect, final ProceedingJoinPoint point, final UserAuth auth) {
        SWLog.d("执行消息安全注解");
        // The login check comes first and the repeat-click check second. A logged-out click posts
        // KEY_USER_NEED_LOGIN on EventBus and does nothing else.
        boolean isUserAuth = UserManager.getInstance().isUserAuth();

        if (isUserAuth) {
            SWLog.d("向下执行");
            //执行方法体
            doubleClickViewClicked((ActivityPreOrderAssistBuy) target, view, point);
            return null;
        }
        EventBus.getDefault().post(new EventAction(null, "KEY_USER_NEED_LOGIN"));
        return new Object();
    }

    private static final Object authCommonUsedSendAddress(final Object target, JoinPoint joinPoint, UserAuthAspect aspect, final ProceedingJoinPoint point, final UserAuth auth) {
        SWLog.d("执行消息安全注解");
        // This is the same login gate, here in front of the usual-address picker.
        boolean isUserAuth = UserManager.getInstance().isUserAuth();

        if (isUserAuth) {
            SWLog.d("向下执行");
            //执行方法体
            bodyCommonUsedSendAddress((ActivityPreOrderAssistBuy) target, point);
            return null;
        }
        EventBus.getDefault().post(new EventAction(null, "KEY_USER_NEED_LOGIN"));
        return new Object();
    }

    @Override
    @UserAuth
    public void onClickCommonUsedSendAddress() {
        // This object is passed as both the current object and the target, and the call goes
        // through the login gate.
        JoinPoint joinPoint = Factory.makeJP(commonUsedSendAddressJoinPoint, this, this);
        authCommonUsedSendAddress(this,
                joinPoint,
                UserAuthAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint,
                null);
    }

    private static final Object authCompleteReceiveAddress(final Object target, JoinPoint joinPoint, UserAuthAspect aspect, final ProceedingJoinPoint point, final UserAuth auth) {
        SWLog.d("执行消息安全注解");
        // Login gate for the receive-address picker.
        boolean isUserAuth = UserManager.getInstance().isUserAuth();

        if (isUserAuth) {
            SWLog.d("向下执行");
            //执行方法体
            bodyCompleteReceiveAddress((ActivityPreOrderAssistBuy) target, point);
            return null;
        }
        EventBus.getDefault().post(new EventAction(null, "KEY_USER_NEED_LOGIN"));
        return new Object();
    }

    @Override
    @UserAuth
    public void onClickCompleteMaiReceiveAddress() {
        // This entry point has no repeat-click check, only the login gate.
        JoinPoint joinPoint = Factory.makeJP(completeReceiveAddressJoinPoint, this, this);
        authCompleteReceiveAddress(this,
                joinPoint,
                UserAuthAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint,
                null);
    }

    private static final Object authCompleteSendAddress(final Object target, JoinPoint joinPoint, UserAuthAspect aspect, final ProceedingJoinPoint point, final UserAuth auth) {
        SWLog.d("执行消息安全注解");
        // Login gate for the shop picker.
        boolean isUserAuth = UserManager.getInstance().isUserAuth();

        if (isUserAuth) {
            SWLog.d("向下执行");
            //执行方法体
            bodyCompleteSendAddress((ActivityPreOrderAssistBuy) target, point);
            return null;
        }
        EventBus.getDefault().post(new EventAction(null, "KEY_USER_NEED_LOGIN"));
        return new Object();
    }

    @Override
    @UserAuth
    public void onClickCompleteMaiSendAddress() {
        // Routes the shop picker click through authCompleteSendAddress.
        JoinPoint joinPoint = Factory.makeJP(completeSendAddressJoinPoint, this, this);
        authCompleteSendAddress(this,
                joinPoint,
                UserAuthAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint,
                null);
    }

    private static final Object authSelectCoupon(final Object target, JoinPoint joinPoint, UserAuthAspect aspect, final ProceedingJoinPoint point, final UserAuth auth) {
        SWLog.d("执行消息安全注解");
        // Login gate for the coupon picker.
        boolean isUserAuth = UserManager.getInstance().isUserAuth();

        if (isUserAuth) {
            SWLog.d("向下执行");
            //执行方法体
            bodySelectCoupon((ActivityPreOrderAssistBuy) target, point);
            return null;
        }
        EventBus.getDefault().post(new EventAction(null, "KEY_USER_NEED_LOGIN"));
        return new Object();
    }

    @Override
    @UserAuth
    public void onClickSelectCoupon() {
        // Routes the coupon click through authSelectCoupon.
        JoinPoint joinPoint = Factory.makeJP(selectCouponJoinPoint, this, this);
        authSelectCoupon(this,
                joinPoint,
                UserAuthAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint,
                null);
    }

    /**
     * ButterKnife binds both the price-detail and confirm views here. The click passes the login
     * gate, then the repeat-click check, then bodyViewClicked.
     */
    @DoubleClickAuth
    @UserAuth
    @OnClick({R.id.tv_price_detail, R.id.bt_confirm})
    public void onViewClicked(View view) {
        JoinPoint joinPoint = Factory.makeJP(viewClickedJoinPoint, this, this, view);
        authViewClicked(this,
                view,
                joinPoint,
                UserAuthAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint,
                null);
    }
}
