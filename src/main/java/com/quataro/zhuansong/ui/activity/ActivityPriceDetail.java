/*
 * Shows an order's itemised price breakdown as a list, with a payable total below it. initView
 * sets up the RecyclerView and adapter, then takes one of two paths. With no order id, it renders
 * the price model passed in through routing and computes the total locally. With an id, it fetches
 * the price model from the server and shows the server's pay amount. Both paths give the adapter
 * the full model plus a list of blank rows whose length alone sets how many lines are drawn.
 */
package com.quataro.zhuansong.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.module.modulebase.utils.Arith;
import com.module.modulebase.utils.ToastUtils;
import com.module.modulebase.view.TopView;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.OrderModel;
import com.quataro.zhuansong.http.model.PreOrderPriceModel;
import com.quataro.zhuansong.ui.adapter.PriceDetailAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/app/pricedetail")
public class ActivityPriceDetail extends ActivityBase {

    /**
     * Filled from the routing intent; its order id decides whether the price comes from
     * orderPriceModel or from the server.
     */
    @Autowired
    OrderModel orderModel;

    /**
     * Price data from the caller, used as-is when there is no order id and replaced by the server
     * response otherwise.
     */
    @Autowired
    PreOrderPriceModel orderPriceModel;

    @BindView(R.id.rl_recycle)
    RecyclerView rl_recycle;
    @BindView(R.id.top_bar)
    TopView top_bar;
    @BindView(R.id.tv_price)
    TextView tv_price;

    private PriceDetailAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_price_detail;
    }

    @Override
    protected void initView() {
        top_bar.setTitle("价格明细");
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rl_recycle.setLayoutManager(manager);
        adapter = new PriceDetailAdapter();
        rl_recycle.setAdapter(adapter);
        // An empty or null id skips the network call and relies entirely on the passed-in model.
        if (TextUtils.isEmpty(orderModel.getOrder_id())) {
            resetPriceText(orderPriceModel);
        } else {
            loadData();
        }
    }

    /**
     * Does nothing when model is null, leaving the list empty and the price label unchanged.
     * Otherwise the total is total_money minus any coupon reduction, floored at 0.01, plus the
     * tip. For example, a total of 12.50 with a 15 coupon gives -2.50, which is raised to 0.01,
     * and a 3 tip then makes 3.01. total_money must parse as a number, while coupon and tip fall
     * back to zero when absent or empty.
     */
    private void resetPriceText(PreOrderPriceModel model) {
        if (model != null) {
            adapter.setModelResp(model);
            // One extra row is drawn when a coupon is attached.
            int count = model.getCoupon_info() == null ? 10 : 11;
            adapter.setNewData(priceRows(count));
            double total_money = Double.parseDouble(model.getTotal_money());
            double coupon_money = 0f;
            if (model.getCoupon_info() != null && !TextUtils.isEmpty(model.getCoupon_info().getReduce_monecy())) {
                coupon_money = Double.valueOf(model.getCoupon_info().getReduce_monecy());
            }
            double tip = 0.00;
            if (!TextUtils.isEmpty(model.getTip())) {
                tip = Double.parseDouble(model.getTip());
            }
            double sub = Arith.sub(total_money, coupon_money);
            // The floor is applied before the tip is added, so an oversized coupon never eats into
            // the tip.
            sub = sub <= 0 ? 0.01 : sub;
            double pay_money = Arith.add(sub, tip);
            tv_price.setText("¥" + Arith.convertToString(pay_money, ""));
        }
    }

    /**
     * Builds count empty strings; the entries carry no data, so the list only gives the adapter
     * count positions.
     */
    private List<String> priceRows(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add("");
        }
        return list;
    }

    /**
     * Bound to the fee-standard view; opens the web-detail route with a title and the charge-rules
     * page address.
     */
    @OnClick({R.id.tv_fee_standed})
    public void onClickViews(View view) {
        switch (view.getId()) {
            case R.id.tv_fee_standed:
                ARouter.getInstance().build("/app/web_detail")
                        .withString("title", "收费标准")
                        .withString("url", "https://res.courier-app.example/h5/rule_charge.html")
                        .navigation(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    protected void registerEventBus() {

    }

    /**
     * Sends orderModel's id to the price-info endpoint, retrying failures through RetryWithDelay.
     * The request runs on the io scheduler because the subscribeOn nearest the source wins; the
     * later main-thread subscribeOn only affects the empty doOnSubscribe. Results are delivered on
     * the main thread, and the lifecycle binding ties the subscription to this activity so it is
     * disposed with it.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", orderModel.getOrder_id());
        RxJava2DataServiceApi
                .getDataService()
                .requestOrderPriceInfo(params)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycle.with(this).<BaseResponse<PreOrderPriceModel>>bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<PreOrderPriceModel>>() {
                    @Override
                    public void onNext(BaseResponse<PreOrderPriceModel> response) {
                        // A success hands the payload on, a logged-out response routes to login,
                        // and any other server error shows a toast built from the response.
                        if (RxUtils.isResponseSuccess(response)) {
                            setDataByOrderID(response.getData());
                        } else if (RxUtils.isLoginOuter(response)) {
                            RxUtils.toLogin(mContext);
                        } else {
                            RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures show only a generic toast; the screen keeps whatever
                        // it showed before.
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Replaces orderPriceModel with the server copy and shows its pay_money directly, without the
     * local coupon and tip arithmetic. The extra row appears when discount_money is non-empty and
     * not exactly "0"; a value such as "0.00" still yields 11 rows.
     */
    private void setDataByOrderID(PreOrderPriceModel resp) {
        orderPriceModel = resp;
        adapter.setModelResp(orderPriceModel);
        int count = TextUtils.isEmpty(orderPriceModel.getDiscount_money()) || "0".equals(orderPriceModel.getDiscount_money()) ? 10 : 11;
        adapter.setNewData(priceRows(count));
        tv_price.setText("¥" + orderPriceModel.getPay_money());
    }
}
