/*
 * Shows one tab of the user's orders, filtered by the OrderListStatus given to newInstance, as a
 * pull-to-refresh list loaded page by page. initView wires the refresh callbacks, adapter, spacing
 * and click routes, then refreshes if the fragment is already shown. setUserVisibleHint refreshes
 * later, but only for an empty list, and an EventBus event reloads the visible tab. Every load
 * goes through loadData(boolean), which maps status to a request code, fetches the page held in
 * page and passes the rows to dealWithDataList, the only place that changes data and advances
 * page. Row taps and row buttons open other screens by route, carrying the order's id and
 * express_type.
 */
package com.quataro.zhuansong.ui.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.base.FragmentBase;
import com.module.modulebase.external.eventbus.EventAction;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.utils.AppUtils;
import com.module.modulebase.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.ExpressType;
import com.quataro.zhuansong.http.model.OrderModel;
import com.quataro.zhuansong.http.model.OrderStatus;
import com.quataro.zhuansong.ui.adapter.OrderItemAdapter;
import com.quataro.zhuansong.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentOrderItem extends FragmentBase {
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.rl_recycle)
    RecyclerView rl_recycle;
    private OrderItemAdapter adapter;
    /**
     * Shared by reference with adapter; change it only through dealWithDataList so the notify
     * calls stay in step.
     */
    private List<OrderModel> data;
    /**
     * Next page to request; reset to 1 on refresh and advanced only after a non-empty page.
     */
    private int page = 1;
    /**
     * Read by initView from the arguments that newInstance sets, which the system keeps when it
     * recreates the fragment. loadData switches on it, so it must not be null, because a switch on
     * a null enum throws NullPointerException.
     */
    private OrderListStatus status;

    public static FragmentOrderItem newInstance(OrderListStatus status) {
        FragmentOrderItem fragmentOrderItem = new FragmentOrderItem();
        Bundle args = new Bundle();
        args.putSerializable("status", status);
        fragmentOrderItem.setArguments(args);
        return fragmentOrderItem;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.res_layout_recyclerview;
    }

    @Override
    protected void initView() {
        status = (OrderListStatus) getArguments().getSerializable("status");
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadData(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(false);
            }
        });
        data = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_recycle.setLayoutManager(layoutManager);
        adapter = new OrderItemAdapter(R.layout.item_order, data);
        rl_recycle.setAdapter(adapter);
        // Adds 6dp above every row, the first included, converted to pixels for the device.
        rl_recycle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = AppUtils.dp2px(mContext, 6);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row through the fragment's adapter field, since the callback parameter
                // of the same name hides it.
                OrderModel orderModel = FragmentOrderItem.this.adapter.getItem(position);
                int express_type = orderModel.getExpress_type();
                // Express types 1, 2 and 3 open the order detail route with orderStatus 103; any
                // other type only shows a toast.
                if (express_type == ExpressType.Express_TYPE_SONG || express_type == ExpressType.Express_TYPE_MAI || express_type == ExpressType.Express_TYPE_QU) {
                    ARouter.getInstance().build("/app/preorder")
                            .withInt("orderStatus", OrderStatus.Order_TYPE_DONE)
                            .withString("orderId", orderModel.getOrder_id())
                            .navigation(mContext);
                } else {
                    ToastUtils.showShortToast("暂不支持查看");
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderModel orderModel = FragmentOrderItem.this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_op_again:
                        // Ordering again: types 1 and 3 use the preorder route under the key
                        // "orderStatus", while type 2 uses the assist-buy route under the key
                        // "status". Both pass 102 and the type; other types only show a toast.
                        int express_type = orderModel.getExpress_type();
                        if (express_type == ExpressType.Express_TYPE_SONG || express_type == ExpressType.Express_TYPE_QU) {
                            ARouter.getInstance().build("/app/preorder")
                                    .withInt("orderStatus", OrderStatus.Order_TYPE_AGAIN)
                                    .withInt("express_type", orderModel.getExpress_type())
                                    .withString("orderId", orderModel.getOrder_id())
                                    .navigation(mContext);
                        } else if (express_type == ExpressType.Express_TYPE_MAI) {
                            ARouter.getInstance().build("/app/assist_buy_pre_order")
                                    .withString("orderId", orderModel.getOrder_id())
                                    .withInt("status", OrderStatus.Order_TYPE_AGAIN)
                                    .withInt("express_type", orderModel.getExpress_type())
                                    .navigation(mContext);
                        } else {
                            ToastUtils.showShortToast("暂不支持这种订单");
                        }
                        break;
                    case R.id.tv_op_pay:
                        // Opens payment for this order, passing its type so the pay screen can
                        // tell order kinds apart.
                        ARouter.getInstance().build("/app/orderpay")
                                .withInt("express_type", orderModel.getExpress_type())
                                .withString("orderId", orderModel.getOrder_id())
                                .navigation(mContext);
                        break;
                    case R.id.tv_op_cancel:
                        // Opens cancellation with the order id and type.
                        ARouter.getInstance().build("/app/user_cancel_order")
                                .withString("orderId", orderModel.getOrder_id())
                                .withInt("express_type", orderModel.getExpress_type())
                                .navigation(mContext);
                        break;
                    case R.id.tv_op_comment:
                        ARouter.getInstance().build("/app/user_comment_order")
                                .withObject("orderModel",orderModel)
                                .navigation(mContext);
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setEmptyView(ViewUtils.loadOrderEmptyView(mContext));
        // Only a tab already visible at creation loads here; the others wait for
        // setUserVisibleHint.
        if (isShowToUser) refreshLayout.autoRefresh();
    }

    @Override
    protected void registerEventBus() {
        // Paired with the unregister in onDestroy; without it the bus would keep this fragment and
        // keep delivering events after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAction eventAction) {
        // The tag is matched ignoring case. Only the tab currently shown reloads from page 1; the
        // others reload when shown, and only if empty.
        if ("KEY_ORDER_NNEED_REFRESH".equalsIgnoreCase(eventAction.getMessageTag())) {
            if (isShowToUser) {
                loadData(false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Skipped until the view exists; initView handles the first load in that case.
            if (mRootView != null) {
                loadData();
            }
        }
    }

    /**
     * Refreshes only an empty list, so returning to a filled tab keeps its rows and page.
     */
    private void loadData() {
        if (adapter != null && (adapter.getData() == null
                || adapter.getData().size() == 0)) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Loads one page. A refresh first resets page to 1; a load-more requests the page that
     * dealWithDataList advanced last time.
     */
    private void loadData(final boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        }
        String statusParam = "0";
        // Maps the tab to the server's "status" value: ALL "0", NEED_PAY "1", PENDDING "3", DONE
        // "5", CANCEL "-1". The default branch also yields "0".
        switch (status) {
            case ALL:
                statusParam = "0";
                break;
            case NEED_PAY:
                statusParam = "1";
                break;
            case PENDDING:
                statusParam = "3";
                break;
            case DONE:
                statusParam = "5";
                break;
            case CANCEL:
                statusParam = "-1";
                break;
            default:
                statusParam = "0";
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("status", statusParam);
        RxJava2DataServiceApi.getDataService().requestOrderList(params)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(subscription -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<List<OrderModel>>>() {

                    @Override
                    public void onNext(BaseResponse<List<OrderModel>> response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            dealWithDataList(response.getData(), isLoadMore);
                        } else {
                            // Passing null stops the spinner and, on page 1, empties the list
                            // before the login redirect or the error toast.
                            dealWithDataList(null, isLoadMore);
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
                        // Handled like a failed response so the refresh or load-more gesture
                        // always finishes.
                        dealWithDataList(null, isLoadMore);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Example: a refresh returns 10 orders while page is 1, so data is replaced and page becomes
     * 2. A load-more that returns none keeps the rows and leaves page at 2. An empty or failed
     * refresh keeps page at 1 and clears data, which shows the empty view.
     */
    public void dealWithDataList(List<OrderModel> objs, boolean isLoadMore) {
        if (objs != null && objs.size() > 0) {
            page++;
            if (!isLoadMore) {
                data.clear();
            }
            data.addAll(objs);
            adapter.notifyDataSetChanged();
        } else {
            // Past the first page, an empty result keeps what is already listed.
            if (page == 1) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
        }
        // Stops only the gesture that started this request.
        if (isLoadMore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Tabs of the order list; each value maps to one status code in loadData.
     */
    public enum OrderListStatus {
        /**
         * 全部
         */
        ALL,
        /**
         * 待付款
         */
        NEED_PAY,
        /**
         * Sent to the server as status "3".
         */
        PENDDING,
        /**
         * 已完成
         */
        DONE,
        /**
         * 已取消
         */
        CANCEL
    }
}
