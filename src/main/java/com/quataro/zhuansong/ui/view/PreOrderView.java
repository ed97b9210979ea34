/*
 * Shows the pre-order screen for a delivery order and keeps its displayed price in step with the
 * user's choices. The host first calls setPoints or refreshOrder to hand over the shared
 * OrderModel. The tip, receive-time and goods-type dialogs, and the address setters, write their
 * choices into that model and into fields here, then call requestPrice. requestPrice stores the
 * quote in priceModel, which toPreCouponInfo and resetPriceText turn into the coupon badge and the
 * total. preparedOrder then posts the collected fields as the final order, and results go back
 * through iOrderViewListener.
 */
package com.quataro.zhuansong.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.utils.Arith;
import com.module.modulebase.utils.CalculateUtils;
import com.module.modulebase.utils.GsonUtils;
import com.module.modulebase.utils.PreferenceHelper;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.GoodTypeModel;
import com.quataro.zhuansong.http.model.OrderModel;
import com.quataro.zhuansong.http.model.PreOrderPriceModel;
import com.quataro.zhuansong.http.model.PublicOrderRespModel;
import com.quataro.zhuansong.ui.view.order.OrderBaseView;
import com.quataro.zhuansong.utils.DialogUtils;
import com.quataro.zhuansong.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;

public class PreOrderView extends OrderBaseView {

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.sll_tip)
    ShadowLinearLayout sll_tip;
    @BindView(R.id.sll_coupon)
    ShadowLinearLayout sll_coupon;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_start_address_detail)
    TextView tv_start_address_detail;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_end_address_detail)
    TextView tv_end_address_detail;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_receive_time)
    TextView tv_receive_time;
    @BindView(R.id.tv_good_type)
    TextView tv_good_type;
    @BindView(R.id.switch_code)
    SwitchCompat switch_code;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.et_remark)
    TextView et_remark;
    @BindView(R.id.tv_price_notie)
    TextView tv_price_notie;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.cl_price_info)
    ConstraintLayout cl_price_info;
    @BindView(R.id.ll_bottom_container)
    LinearLayout ll_bottom_container;

    /**
     * Decides whether requestPrice and preparedOrder send apply_time. It is set by the
     * receive-time dialog, or by refreshOrder for kind 2 orders that carry a reservation.
     */
    private boolean isReservation = false;// 是否是预约

    private FeeDialog feeDialog;

    private ChooseReceiveTimeDialog chooseReceiveTimeDialog;

    private List<GoodTypeModel> goodTypeModels;

    private GoodTypeModel goodTypeModel;

    /**
     * Zero until a goods type is confirmed or refreshOrder parses the order's weight; requestPrice
     * does nothing while it is zero or less.
     */
    private int goodWeight;//公斤重量

    private OrderModel orderModel;

    private int express_type;

    /**
     * Last successful quote from requestPrice, or the one handed back after coupon selection;
     * preparedOrder refuses to submit while it is null.
     */
    private PreOrderPriceModel priceModel;

    /**
     * Label shown for the receive time; setPoints resets it to the default string resource, and
     * the dialog or a reservation replaces it.
     */
    private String receiveTimeLabel;

    /**
     * Time value sent as apply_time, in "yyyy-MM-dd HH:mm" form when setPoints defaults it to the
     * current minute.
     */
    private String receiveTimeValue;

    private ChooseGoodTypeDialog chooseGoodTypeDialog;

    /**
     * Tip amount as the user entered it; empty means no tip. It is mirrored into orderModel and
     * priceModel so every later price and submit sees it.
     */
    private String fee;

    public PreOrderView(Context context) {
        super(context);
    }

    public PreOrderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PreOrderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getView() {
        return R.layout.layout_pre_order_view;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Binds both addresses and defaults the receive time to now, then fills the goods types. A
     * list cached in preferences is used at once; loadGoodType always fetches again, but it adopts
     * the fetched list only when nothing was cached. With isModify true the goods-type dialog
     * opens, either here from the cache or after the fetch, never both.
     */
    public void setPoints(OrderModel orderModel, int expressType, boolean isModify) {
        this.orderModel = orderModel;
        this.express_type = expressType;
        tv_start_address.setText(this.orderModel.getShipper().getName());
        tv_start_address_detail.setText(this.orderModel.getShipper().getPerson() + " " + this.orderModel.getShipper().getTel());
        tv_end_address.setText(this.orderModel.getReceiver().getName());
        tv_end_address_detail.setText(this.orderModel.getReceiver().getPerson() + " " + this.orderModel.getReceiver().getTel());
        receiveTimeLabel = getContext().getString(R.string.ft_text_pre_order_reiceive_time_default);
        receiveTimeValue = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        goodTypeModels = PreferenceHelper.getInstance().getObject("KEY_GOOD_TYPE_MODELS", List.class);
        if (goodTypeModels != null) {
            checkAgain(isModify);
        }
        loadGoodType(isModify);
    }

    /**
     * Called by the host after coupon selection returns a new quote; it refreshes the coupon badge
     * and the total without asking the server again.
     */
    public void reSetPointAfterSelectCoupon(PreOrderPriceModel priceModel) {
        this.priceModel = priceModel;
        toPreCouponInfo(priceModel);
        resetPriceText(priceModel);
    }

    /**
     * Creates the tip dialog once and reuses it, so its listener is attached only on the first
     * call.
     */
    private FeeDialog showFeeDialog() {
        if (feeDialog == null) {
            feeDialog = new FeeDialog(mContext);
            feeDialog.setFeeTypeListener(new FeeDialog.FeeTypeListener() {
                @Override
                public void onConfirm(String fee) {
                    PreOrderView.this.fee = fee;
                    // An empty tip or one of zero or less shows the grey prompt, and only a
                    // positive whole number is shown in yuan. The value is stored as entered
                    // either way, so resetPriceText adds it to the total. Integer.parseInt here
                    // means a tip with decimals would throw.
                    if (TextUtils.isEmpty(fee)) {
                        tv_tip.setText("加小费抢单更快哦");
                        tv_tip.setTextColor(ContextCompat.getColor(mContext, R.color.app_content_color_8));
                    } else {
                        if (Integer.parseInt(fee) > 0) {
                            tv_tip.setText(fee + "元");
                            tv_tip.setTextColor(ContextCompat.getColor(mContext, R.color.app_text_main_color_1));
                        } else {
                            tv_tip.setText("加小费抢单更快哦");
                            tv_tip.setTextColor(ContextCompat.getColor(mContext, R.color.app_content_color_8));
                        }

                    }


                    // 更新小费金额
                    if (orderModel != null) {
                        orderModel.setFee(PreOrderView.this.fee);
                    }
                    // The total is redrawn only when a quote already exists; before the first
                    // quote the tip is just stored until the next requestPrice finishes.
                    if (priceModel != null) {
                        priceModel.setTip(PreOrderView.this.fee);
                        resetPriceText(priceModel);
                    }

                }
            });
        }
        return feeDialog;
    }

    /**
     * Lazily builds the receive-time dialog. A confirm only updates the label and value. The total
     * is re-quoted only through setIsReservation, since switching between immediate and booked
     * delivery is what requestPrice sends differently.
     */
    private ChooseReceiveTimeDialog chooseReceiveTimeDialog() {
        if (chooseReceiveTimeDialog == null) {
            chooseReceiveTimeDialog = new ChooseReceiveTimeDialog(mContext);
            chooseReceiveTimeDialog.setiChooseReceiveTimeListener(new ChooseReceiveTimeDialog.IChooseReceiveTimeListener() {
                @Override
                public void onConfirmReceiveTime(String label, String value) {
                    receiveTimeLabel = label;
                    receiveTimeValue = value;
                    tv_receive_time.setText(receiveTimeLabel);
                }

                @Override
                public void setIsReservation(boolean isR) {
                    isReservation = isR;
                    requestPrice();
                }
            });
        }
        return chooseReceiveTimeDialog;
    }

    /**
     * Fetches the goods-type list and caches it in preferences under the same key setPoints reads.
     * A fetched list replaces nothing already held, so a stale cache stays in use until the view
     * is built again.
     */
    @SuppressLint("CheckResult")
    private void loadGoodType(boolean isModify) {
        // The io subscribeOn runs the request off the main thread. The later mainThread
        // subscribeOn sits below doOnSubscribe, so the progress dialog is shown on the main
        // thread. doFinally hides it after success, error or disposal, and RxLifecycle ties the
        // subscription to this view.
        RxJava2DataServiceApi.getDataService()
                .requestGoodTypeList()
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<List<GoodTypeModel>>>() {
                    @Override
                    public void onNext(BaseResponse<List<GoodTypeModel>> response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            PreferenceHelper.getInstance().setObject("KEY_GOOD_TYPE_MODELS", response.getData());
                            if (goodTypeModels == null) {
                                goodTypeModels = response.getData();
                                preGoodType();
                                checkAgain(isModify);
                            }

                        } else if (RxUtils.isLoginOuter(response)) {
                            // A logged-out response sends the user to login instead of showing an
                            // error toast.
                            RxUtils.toLogin(mContext);
                        } else {
                            RxUtils.showErrorToast(response, true, mContext.getString(R.string.st_net_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Finds the fetched goods type whose value equals the order's goods_type_id and marks it
     * checked, so the selector opens on it. It is skipped when either the list or the id is
     * missing. The label is rebuilt with the current goodWeight, for example "<label>/3公斤".
     */
    private void preGoodType() {
        if (goodTypeModels == null || orderModel == null || TextUtils.isEmpty(orderModel.getGoods_type_id())) {
            return;
        }
        for (int i = 0; i < goodTypeModels.size(); i++) {
            if (goodTypeModels.get(i).getValue().equals(orderModel.getGoods_type_id())) {
                goodTypeModel = goodTypeModels.get(i);
                goodTypeModel.setChecked(true);
                break;
            }
        }

        if (goodTypeModel != null) {
            tv_good_type.setText(goodTypeModel.getLabel() + "/" + goodWeight + "公斤");
        }

    }

    /**
     * Needs orderModel set, because it reads the order id. Only orders without an id get the list
     * pushed into the goods-type dialog here; the onClickViews path pushes it again before each
     * show.
     */
    private void checkAgain(boolean isModify) {
        // 预设置好了数据
        if (TextUtils.isEmpty(orderModel.getOrder_id())) {
            chooseGoodTypeDialog().setData(goodTypeModels);
        }
        if (isModify) {
            chooseGoodTypeDialog().show();
        }
    }

    /**
     * Reloads state for an order that already has data. The weight is parsed first, so the order
     * must carry a numeric weight. When the goods type is unknown, a GoodTypeModel is built from
     * the order's type name and id, so preparedOrder has a goods_type to send even before the list
     * arrives.
     */
    public void refreshOrder(OrderModel orderModel, int expressType) {
        this.orderModel = orderModel;
        this.express_type = expressType;
        goodWeight = Integer.parseInt(this.orderModel.getWeight());
        if (!TextUtils.isEmpty(orderModel.getGoods_type()) && !TextUtils.isEmpty(orderModel.getWeight())) {
            if (goodTypeModel == null) {
                goodTypeModel = new GoodTypeModel();
                goodTypeModel.setLabel(orderModel.getGoods_type());
                goodTypeModel.setValue(orderModel.getGoods_type_id());
            }
            tv_good_type.setText(orderModel.getGoods_type() + "/" + orderModel.getWeight() + "公斤");
        }
        preGoodType();
        // Kind 2 with a reservation restores booked delivery: its label and reservation_at become
        // the shown and sent receive time before the price is requested.
        if (this.orderModel.getKind() == 2 && this.orderModel.getReservation() != null) {
            isReservation = true;
            receiveTimeLabel = this.orderModel.getReservation().getLabel();
            receiveTimeValue = this.orderModel.getReservation().getReservation_at();
            tv_receive_time.setText(receiveTimeLabel);
        }
        requestPrice();
    }

    /**
     * Lazily builds the goods-type dialog. On confirm, the chosen type and weight are written both
     * to the fields and to orderModel, then a new quote is requested.
     */
    private ChooseGoodTypeDialog chooseGoodTypeDialog() {
        if (chooseGoodTypeDialog == null) {
            chooseGoodTypeDialog = new ChooseGoodTypeDialog(mContext);
            chooseGoodTypeDialog.setChooseGoodTypeListener(new ChooseGoodTypeDialog.ChooseGoodTypeListener() {
                @Override
                public void onConfirm(GoodTypeModel goodType, int weight) {
                    goodTypeModel = goodType;
                    goodWeight = weight;
                    tv_good_type.setText(goodTypeModel.getLabel() + "/" + goodWeight + "公斤");
                    if (orderModel != null) {
                        orderModel.setWeight(String.valueOf(weight));
                        orderModel.setGoods_type_id(goodType.getValue());
                        orderModel.setGoods_type(goodType.getLabel());
                    }

                    requestPrice();
                }
            });
        }
        return chooseGoodTypeDialog;
    }

    /**
     * Asks the server for a quote from the current weight, addresses, express type, optional
     * coupon and optional reservation time. It returns silently when goodWeight is not positive.
     * The date is always the current minute, while apply_time is added only for reservations.
     */
    @SuppressLint("CheckResult")
    private void requestPrice() {
        if (goodWeight <= 0) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("express_type", express_type + "");
        map.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        if (isReservation) {
            map.put("apply_time", receiveTimeValue);// 预约时间
        }
        // The coupon id comes from orderModel, where toPreCouponInfo or the coupon selection puts
        // it, so the quote keeps any coupon already applied.
        if (!TextUtils.isEmpty(orderModel.getUser_coupon_id())) {
            map.put("coupon_id", orderModel.getUser_coupon_id());

        }
        map.put("weight", String.valueOf(goodWeight));// 商品重量，单位：公斤
        map.put("senders_district", orderModel.getShipper().getAdcode());// 寄件区域ID
        map.put("senders_lng", String.valueOf(orderModel.getShipper().getLng()));// 寄件经度
        map.put("senders_lat", String.valueOf(orderModel.getShipper().getLat()));
        // Receivers go as a JSON array holding a single map with district, coordinates and name,
        // so a quote always covers exactly one recipient.
        List<Map<String, String>> receivers = new ArrayList<>();
        Map<String, String> receiveMap = new HashMap<>();
        receiveMap.put("district", orderModel.getReceiver().getAdcode());
        receiveMap.put("lng", String.valueOf(orderModel.getReceiver().getLng()));
        receiveMap.put("lat", String.valueOf(orderModel.getReceiver().getLat()));
        receiveMap.put("name", orderModel.getReceiver().getName());
        receivers.add(receiveMap);
        map.put("receivers", GsonUtils.toJson(receivers));// 收件人信息
        RxJava2DataServiceApi.getDataService()
                .requestCalculatePrice(map)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<PreOrderPriceModel>>() {
                    @Override
                    public void onNext(BaseResponse<PreOrderPriceModel> response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            // A successful quote replaces priceModel. toPreCouponInfo must run
                            // before resetPriceText, because it also writes the coupon id back
                            // into orderModel for the next request and for submission.
                            priceModel = response.getData();
                            toPreCouponInfo(priceModel);
                            resetPriceText(priceModel);
                        } else if (RxUtils.isLoginOuter(response)) {
                            RxUtils.toLogin(mContext);
                        } else {
                            RxUtils.showErrorToast(response, true, mContext.getString(R.string.st_net_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(mContext.getString(R.string.st_net_error));

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Syncs the quote's coupon into orderModel: the id is cleared when no coupon came back or the
     * quote is flagged unused. The badge then takes one of three states: an applied coupon shows
     * its reduction on yellow. A missing or "0" coupon_count disables the row on grey. Any other
     * count, for example "3", shows "3张可用" on blue and keeps the row clickable.
     */
    private void toPreCouponInfo(PreOrderPriceModel priceModel) {
        if (priceModel.getCoupon_info() == null || priceModel.isUnUseCoupon()) {
            orderModel.setUser_coupon_id("");
        } else {
            orderModel.setUser_coupon_id(priceModel.getCoupon_info().getId());
        }
        if (priceModel.getCoupon_info() != null && !priceModel.isUnUseCoupon()) {
            sll_coupon.setEnabled(true);
            tv_coupon.setText("已优惠" + CalculateUtils.div(priceModel.getCoupon_info().getReduce_monecy(), "1", 2) + "元");
            tv_coupon.setBackgroundResource(R.drawable.shape_background_yellow);
        } else if (TextUtils.isEmpty(priceModel.getCoupon_count()) || "0".equals(priceModel.getCoupon_count())) {
            sll_coupon.setEnabled(false);
            tv_coupon.setText("暂无可用");
            tv_coupon.setBackgroundResource(R.drawable.shape_background_gray);
        } else {
            sll_coupon.setEnabled(true);
            tv_coupon.setText(priceModel.getCoupon_count() + "张可用");
            tv_coupon.setBackgroundResource(R.drawable.shape_background_blue);
        }

    }

    /**
     * Hides the placeholder and shows the total as total_money minus the coupon reduction, with
     * the result floored at 0.01, plus the tip. For example, 10 with a 12 reduction gives -2,
     * which becomes 0.01; adding a tip of 5 shows ¥5.01. With no reduction and no tip it shows
     * total_money.
     */
    private void resetPriceText(PreOrderPriceModel priceModel) {
        if (priceModel == null) {
            return;
        }
        tv_price_notie.setVisibility(GONE);
        cl_price_info.setVisibility(VISIBLE);
        double serviceFee = Double.parseDouble(priceModel.getTotal_money());
        double reduceFee = 0;
        // The reduction counts only when the quote uses a coupon and the coupon carries a
        // non-empty amount; otherwise it stays 0.
        if (!priceModel.isUnUseCoupon() && priceModel.getCoupon_info() != null && !TextUtils.isEmpty(priceModel.getCoupon_info().getReduce_monecy())) {
            reduceFee = Double.valueOf(priceModel.getCoupon_info().getReduce_monecy());
        }
        // 最后支付金额属于减法
        double payFee;
        double tipFee = 0;
        if (!TextUtils.isEmpty(fee)) {
            tipFee = Double.parseDouble(fee);
        }
        double need_pay_money = Arith.sub(serviceFee, reduceFee);
        need_pay_money = need_pay_money <= 0 ? 0.01 : need_pay_money;
        payFee = Arith.add(need_pay_money, tipFee);

        tv_price.setText("¥" + Arith.convertToString(payFee, ""));

    }


    /**
     * Dispatches clicks for every interactive row. DoubleClickAuth wraps this handler.
     */
    @OnClick({R.id.sll_tip, R.id.sll_coupon, R.id.tv_need_code_ques, R.id.tv_price_detail, R.id.ll_receive_time, R.id.et_remark, R.id.sll_choose_good_type, R.id.rl_start_address, R.id.rl_end_address, R.id.bt_confirm})
    @DoubleClickAuth
    public void onClickViews(View view) {
        switch (view.getId()) {
            case R.id.sll_tip:// 加小费
                showFeeDialog().show();
                break;
            case R.id.sll_coupon:// 选择优惠券
                // Before handing the quote to coupon selection, pay_money is cleared and the
                // current tip is copied in, so the receiver gets the tip the user chose. The
                // result comes back through reSetPointAfterSelectCoupon. Before the first quote
                // there is nothing to hand over.
                if (priceModel == null) {
                    break;
                }
                priceModel.setPay_money("");
                priceModel.setTip(fee);
                if (iOrderViewListener != null) {
                    iOrderViewListener.onClickSelectCoupon(orderModel, express_type, priceModel);
                }
                break;
            case R.id.tv_need_code_ques://取货码提示
                DialogUtils.showPreOrderNeedCodeDialog(mContext);
                break;
            case R.id.tv_price_detail://费用详情
                // Same preparation as the coupon case, then opens the price-detail route with the
                // order and the quote as objects.
                priceModel.setPay_money("");
                priceModel.setTip(fee);
                ARouter.getInstance()
                        .build("/app/pricedetail")
                        .withObject("orderModel", orderModel)
                        .withObject("orderPriceModel", priceModel)
                        .navigation(mContext);
                break;
            case R.id.ll_receive_time:// 预约
                // Ignored while the goods-type dialog is open, so the two dialogs are not shown at
                // once.
                if (chooseGoodTypeDialog().isShowing()) {
                    return;
                }
                chooseReceiveTimeDialog().show();
                break;
            case R.id.et_remark:// 备注
                if (iOrderViewListener != null) {
                    iOrderViewListener.onEditRemark(et_remark.getText().toString());
                }
                break;
            case R.id.sll_choose_good_type: // 商品类型
                // The dialog is opened only when goods types are available; its data and weight
                // are pushed again on every open so it reflects the latest list and goodWeight.
                if (goodTypeModels == null || goodTypeModels.size() == 0) {
                    ToastUtils.showShortToast("没有获取到商品类型，请检查网络后再试");
                    return;
                }
                chooseGoodTypeDialog().setData(goodTypeModels);
                chooseGoodTypeDialog().setCurrentWeight(goodWeight);
                chooseGoodTypeDialog().show();
                break;
            case R.id.rl_start_address:// 修改寄件地址
                if (iOrderViewListener != null) {
                    iOrderViewListener.onModifySendLocation();
                }
                break;
            case R.id.rl_end_address:// 修改收货地址
                if (iOrderViewListener != null) {
                    iOrderViewListener.onModifyReceiveLocation();
                }
                break;
            case R.id.bt_confirm:
                preparedOrder();
                break;
        }

    }

    // 发布订单
    @SuppressLint("CheckResult")
    private void preparedOrder() {
        // Submits the order after checking that a goods type and a quote exist. apply_type is "2"
        // with apply_time for a reservation and "1" otherwise. need_code follows the switch, and
        // remark is trimmed.
        if (goodTypeModel == null) {
            ToastUtils.showShortToast("请选择商品类型");
            return;
        }

        if (priceModel == null) {
            ToastUtils.showShortToast("价格获取失败");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("express_type", express_type + "");
        map.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        map.put("goods_type", goodTypeModel.getValue());// 商品类型id
        map.put("weight", String.valueOf(goodWeight));// 商品重量，单位：公斤
        map.put("need_code", switch_code.isChecked() ? "1" : "0");
        map.put("remark", et_remark.getText().toString().trim());
        map.put("apply_type", isReservation ? "2" : "1");
        if (isReservation) {
            map.put("apply_time", receiveTimeValue);// 预约时间
        }
        // 是否使用优惠券
        if (!priceModel.isUnUseCoupon() && !TextUtils.isEmpty(orderModel.getUser_coupon_id())) {
            map.put("user_coupon_id", orderModel.getUser_coupon_id());
        }

        // 添加小费
        if (!TextUtils.isEmpty(orderModel.getFee()) && !"0".equals(orderModel.getFee())) {
            map.put("fee", orderModel.getFee());
        }
        map.put("senders_district", orderModel.getShipper().getAdcode());// 寄件区域ID
        map.put("senders_name", orderModel.getShipper().getName());// 寄件地详细地址
        map.put("senders_address", orderModel.getShipper().getAddress());// 寄件详细地址
        map.put("senders_formatted_address", orderModel.getShipper().getFormatted_address());// 寄件详细地址（格式化）
        map.put("senders_person", orderModel.getShipper().getPerson());// 寄件人名字
        map.put("senders_tel", orderModel.getShipper().getTel());// 寄件人电话
        map.put("senders_lng", String.valueOf(orderModel.getShipper().getLng()));// 寄件经度
        map.put("senders_lat", String.valueOf(orderModel.getShipper().getLat()));// 寄件维度
        // The single receiver map is added to the list before it is filled. That still works,
        // because the list holds a reference to the same map, which is serialized only after all
        // its fields are set.
        List<Map<String, String>> receivers = new ArrayList<>();
        Map<String, String> receiveMap = new HashMap<>();
        receivers.add(receiveMap);
        receiveMap.put("district", orderModel.getReceiver().getAdcode());// 区域代码
        receiveMap.put("person", orderModel.getReceiver().getPerson());// 收件人名字
        receiveMap.put("tel", orderModel.getReceiver().getTel());// 收件人电话
        receiveMap.put("name", orderModel.getReceiver().getName());// 收件人详细地址
        receiveMap.put("lat", String.valueOf(orderModel.getReceiver().getLat()));// 收件人维度
        receiveMap.put("lng", String.valueOf(orderModel.getReceiver().getLng()));// 收件人经度
        receiveMap.put("formatted_address", orderModel.getReceiver().getFormatted_address());// 收件人详细地址（格式化）
        receiveMap.put("format_address", orderModel.getReceiver().getAddress());// 收件人详细地址
        map.put("receivers", GsonUtils.toJson(receivers));// 收件人信息
        // No retries, so a request that timed out after the server made the order is not sent again.
        RxJava2DataServiceApi.getDataService()
                .requestPublicOrder(map)
                .retryWhen(new RetryWithDelay(0, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<PublicOrderRespModel>>() {
                    @Override
                    public void onNext(BaseResponse<PublicOrderRespModel> response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            // Success needs both an ok response and a non-empty order id. The host
                            // listener then takes over with the id and express type. Without a
                            // listener, or without an id, the publish-error toast is shown
                            // instead.
                            if (response.getData() != null && !TextUtils.isEmpty(response.getData().getOrder_id())) {
                                if (iOrderViewListener != null) {
                                    iOrderViewListener.publishOrderSuccess(response.getData().getOrder_id(), express_type);
                                } else {
                                    ToastUtils.showShortToast(mContext.getString(R.string.ft_text_public_order_error));
                                }
                            } else {
                                ToastUtils.showShortToast(mContext.getString(R.string.ft_text_public_order_error));

                            }
                        } else if (RxUtils.isLoginOuter(response)) {
                            RxUtils.toLogin(mContext);
                        } else {
                            RxUtils.showErrorToast(response, true, mContext.getString(R.string.st_net_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(mContext.getString(R.string.st_net_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Replaces the order and updates only the sender rows, then re-quotes, since the sender
     * district and coordinates are part of the price request.
     */
    public void setStartAddress(OrderModel orderModel, int express_type) {
        this.orderModel = orderModel;
        this.express_type = express_type;
        tv_start_address.setText(this.orderModel.getShipper().getName());
        tv_start_address_detail.setText(this.orderModel.getShipper().getPerson() + " " + this.orderModel.getShipper().getTel());
        requestPrice();
    }

    /**
     * Same as setStartAddress for the receiver side; the receiver's district, coordinates and name
     * feed the quote.
     */
    public void setEndAddress(OrderModel orderModel, int express_type) {
        this.orderModel = orderModel;
        this.express_type = express_type;
        tv_end_address.setText(this.orderModel.getReceiver().getName());
        tv_end_address_detail.setText(this.orderModel.getReceiver().getPerson() + " " + this.orderModel.getReceiver().getTel());
        requestPrice();
    }

    /**
     * Receives the remark edited elsewhere through onEditRemark, so preparedOrder reads it from
     * this view.
     */
    public void setRemark(String remark) {
        this.et_remark.setText(remark);
    }

    /**
     * Touches whose raw screen point falls inside the bottom container are handed straight to
     * coordinatorLayout. Every other touch takes the normal ViewGroup path, which
     * onInterceptTouchEvent below cuts off at this view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        if (ViewUtils.isTouchPointInView(ll_bottom_container, rawX, rawY)) {
            return coordinatorLayout.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Returning true intercepts every gesture at this level, so on the normal dispatch path
     * children never receive the events.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

}
