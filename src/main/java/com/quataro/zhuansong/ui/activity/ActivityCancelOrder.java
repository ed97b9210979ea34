/*
 * Screen where a user cancels an order. On start it sends two independent requests. One asks
 * whether the order can still be cancelled and shows or hides the cancel form. The other fetches
 * the reason list and fills the adapter, with the first reason preselected and a free-text option
 * added last. Confirming opens a dialog, then posts the chosen reason, or the typed text when the
 * last option is picked; on success it broadcasts two EventBus refresh events and closes.
 */
package com.quataro.zhuansong.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.quataro.zhuansong.http.model.CancelReasonModel;
import com.quataro.zhuansong.http.model.OrderCanCancel;
import com.quataro.zhuansong.ui.adapter.OrderCancelAdapter;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.quataro.zhuansong.utils.DialogUtils;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 取消订单
 */
@Route(path = "/app/user_cancel_order")
public class ActivityCancelOrder extends ActivityBase implements ToolBarView.IToolBarViewClickListener {
    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;
    @BindView(R.id.ll_cancel_order)
    LinearLayout ll_cancel_order;
    @BindView(R.id.rl_recycle)
    RecyclerView rl_recycle;
    @BindView(R.id.et_reason)
    EditText et_reason;
    /**
     * Filled from the orderId Intent extra by ActivityCancelOrder$$ARouter$$Autowired; every
     * request on this screen sends it.
     */
    @Autowired(name = "orderId")
    String orderId;
    //快递类型
    @Autowired(name = "express_type")
    int express_type;
    /**
     * Holds the reason rows and the one checked position; setData replaces its rows and item
     * clicks move the check.
     */
    OrderCancelAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_cancel_order;
    }

    /**
     * Left empty, so this screen never receives EventBus events; it only posts them after a
     * successful cancel.
     */
    @Override
    protected void registerEventBus() {

    }

    /**
     * Sets up the toolbar and list, then starts both requests; they run independently, so either
     * may finish first.
     */
    @Override
    protected void initView() {
        tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_return_black);
        tool_bar_view.setiToolBarViewClickListener(this);
        //初始化recycle
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        rl_recycle.setLayoutManager(mLayoutManager);
        adapter = new OrderCancelAdapter();
        rl_recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The qualified ActivityCancelOrder.this.adapter is needed because the callback's
                // own parameter named adapter hides the field.
                ActivityCancelOrder.this.adapter.setCurrentChecked(position);
            }
        });

        //请求订单是否能够取消
        orderCanCancel();
        //请求取消订单原因列表
        loadData();
    }


    @Override
    public void onClickLeftButton() {
        this.finish();
    }

    @Override
    public void onClickRightButton() {

    }

    @Override
    public void onClickTitleButton() {

    }

    /**
     * Fetches the reasons for orderId and passes them to setData on success. A logged-out response
     * sends the user to login, and any other failure shows a toast.
     */
    private void loadData() {

        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        // retryWhen resubscribes on error before onError is reached. The first subscribeOn puts
        // the request on the io scheduler, and the later subscribeOn only moves doOnSubscribe to
        // the main thread so the progress dialog can be shown. doFinally hides the dialog on
        // completion, error or disposal.
        RxJava2DataServiceApi.getDataService().requestOrderCancelReasonList(map)
                .retryWhen(new RetryWithDelay(2, 2))// 出现错误时重试的次数和时间间隔
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())//在主线程中执行加载动画
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(ActivityCancelOrder.this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<List<String>>>() {
                    @Override
                    public void onNext(BaseResponse<List<String>> response) {
                        if (RxUtils.isResponseSuccess(response)) {//数据获取成功
                            setData(response.getData());
                        } else if (RxUtils.isLoginOuter(response)) {
                            RxUtils.toLogin(mContext);
                        } else {
                            RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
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

    //数据填充
    private void setData(List<String> reasons) {
        // For example, reasons [a, b] become rows a (checked), b, then 其它原因, so the free-text row
        // is always last at index size - 1, which checkReason and onClickConfirm rely on.
        List<CancelReasonModel> models = new ArrayList<>();
        // A null or empty list yields no rows at all, not even the free-text row, and clears the
        // adapter.
        if (reasons != null && reasons.size() > 0) {
            for (int i = 0; i < reasons.size(); i++) {
                if (i == 0) {
                    models.add(new CancelReasonModel(reasons.get(i), true));
                } else {
                    models.add(new CancelReasonModel(reasons.get(i), false));
                }
            }
            models.add(new CancelReasonModel("其它原因", false));
        }
        adapter.setNewData(models);
    }

    /**
     * Checks the selection before asking for confirmation: with nothing selected it shows a toast,
     * and choosing the last row requires typed text.
     */
    @OnClick(R.id.tv_confirm)
    public void checkReason() {

        if (adapter.getReason() == null) {
            ToastUtils.showShortToast("请选择一个原因");
            return;
        }
        String reason = adapter.getReason().reason;
        String reasonText = et_reason.getText().toString();
        // The last index is the free-text row appended by setData; with three rows, picking index
        // 2 requires non-empty text.
        if (adapter.getReasonIndex() == adapter.getData().size() - 1) {
            if (TextUtils.isEmpty(reasonText)) {
                ToastUtils.showShortToast("请输入其它取消原因");
                return;
            }
        }

        //提示
        DialogUtils.showNormalDialog(mContext, "提示", "确定取消订单?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the dialog's positive button leads to the actual cancel request.
                onClickConfirm();
            }
        }, null);
    }

    /**
     * Repeats the same checks, then posts the order id and the reason; the request chain is the
     * same as in loadData.
     */
    public void onClickConfirm() {
        if (adapter.getReason() == null) {
            ToastUtils.showShortToast("请选择一个原因");
            return;
        }
        String reason = adapter.getReason().reason;
        String reasonText = et_reason.getText().toString();
        if (adapter.getReasonIndex() == adapter.getData().size() - 1) {
            if (TextUtils.isEmpty(reasonText)) {
                ToastUtils.showShortToast("请输入其它取消原因");
                return;
            }
            // The free-text row's label is replaced by what the user typed, so the server gets the
            // typed reason rather than the label.
            reason = reasonText;
        }

        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        map.put("reason", reason);
        RxJava2DataServiceApi.getDataService().requestCancelOrder(map)
                .retryWhen(new RetryWithDelay(2, 2))// 出现错误时重试的次数和时间间隔
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())//在主线程中执行加载动画
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(ActivityCancelOrder.this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (RxUtils.isResponseSuccess(response)) {//数据获取成功
                            //通知订单列表更新
                            EventBus.getDefault().post(new EventAction(null, "KEY_ORDER_NNEED_REFRESH"));
                            //通知订单详情更新
                            EventBus.getDefault().post(new EventAction(null, "KEY_ORDER_DETAIL_NNEED_REFRESH"));
                            ToastUtils.showShortToast("取消成功");
                            // The screen closes only on success; on failure it stays open so the
                            // user can try again.
                            finish();
                        } else if (RxUtils.isLoginOuter(response)) {
                            RxUtils.toLogin(mContext);
                        } else {
                            RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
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

    @OnClick(R.id.tv_contact_service)
    public void onClickContactService() {
        // Asks for CALL_PHONE at runtime and dials only once it is granted. The number is passed
        // both as written and with its dashes stripped.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CALL_PHONE)
                .onGranted(permissions -> {
                    String servicePhone = "4000-123-456";
                    AppUtils.callPhone(mContext, servicePhone, servicePhone.replace("-", ""));
                })
                .onDenied(permissions -> {
                    // Only a permanent denial opens the settings dialog; after a plain denial
                    // nothing happens, and the next tap asks again.
                    if (AndPermission.hasAlwaysDeniedPermission(ActivityCancelOrder.this, permissions)) {
                        DialogUtils.showSettingDialog(mContext, permissions, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //取消
                            }
                        }, null);
                    }
                })
                .start();
    }

    //判断订单是否能够取消
    private void orderCanCancel() {
        // Shows no progress dialog, because doOnSubscribe and doFinally are empty, so it runs
        // alongside loadData without a second spinner. It still uses the same retry and lifecycle
        // binding.
        RxJava2DataServiceApi.getDataService().requestOrderIsCancel(orderId)
                .retryWhen(new RetryWithDelay(2, 2))// 出现错误时重试的次数和时间间隔
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycle.with(ActivityCancelOrder.this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<OrderCanCancel>>() {
                    @Override
                    public void onNext(BaseResponse<OrderCanCancel> response) {
                        if (RxUtils.isResponseSuccess(response)) {//数据获取成功
                            setOrderStatus(response.getData());
                        } else if (RxUtils.isLoginOuter(response)) {
                            RxUtils.toLogin(mContext);
                        } else {
                            RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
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

    private void setOrderStatus(OrderCanCancel orderCanCancel) {
        // accept equal to 1 (can cancel) shows the form and sets the title; any other value hides
        // the form and blanks the title. Until this response arrives, the form keeps the
        // visibility set in its layout.
        if (orderCanCancel.accept == 1) {
            ll_cancel_order.setVisibility(View.VISIBLE);
            tool_bar_view.setToolbarTitle("取消订单");
        } else {
            tool_bar_view.setToolbarTitle("");
            ll_cancel_order.setVisibility(View.GONE);
        }

    }

}
