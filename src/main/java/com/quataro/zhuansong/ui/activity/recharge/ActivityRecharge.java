/*
 * Shows the user's balance split into recharge and bonus parts, lists recharge options in a
 * three-column grid, and starts a payment screen for the chosen amount. Every onResume reloads
 * both user info and the option list; user info is stored in UserManager and then read back by
 * setData. Tapping an option either selects it through the adapter or, when its money is 0, opens
 * a dialog for a custom amount. The recharge button and the dialog's confirm both go through
 * toOpenPay, which launches "/app/rechargepay" for a result. A RESULT_OK with an order_sn triggers
 * a result query, and a successful reply reloads user info to refresh the balances.
 */
package com.quataro.zhuansong.ui.activity.recharge;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.http.model.UserInfo;
import com.module.modulebase.manager.UserManager;
import com.module.modulebase.utils.Arith;
import com.module.modulebase.utils.StringsUtils;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.RechargeResultBean;
import com.quataro.zhuansong.http.model.RechargeTypeListBean;
import com.quataro.zhuansong.listener.IOnDialogClickListener;
import com.quataro.zhuansong.ui.adapter.RechargeAdapter;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.quataro.zhuansong.utils.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ARouter opens this screen by the path "/app/userrecharge".
 */
@Route(path = "/app/userrecharge")
public class ActivityRecharge extends ActivityBase implements ToolBarView.IToolBarViewClickListener {


    /**
     * Request code shared by toOpenPay and onActivityResult, so the payment screen's result is
     * matched back to this screen.
     */
    public static final int ACTIVITY_FOR_RESULT_RECHARGE_PAY = 100;
    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;
    @BindView(R.id.tv_money_value)
    TextView tv_money_value;
    @BindView(R.id.rl_recycle)
    RecyclerView rl_recycle;

    @BindView(R.id.tv_banlance)
    TextView tvBanlance;
    @BindView(R.id.tv_give)
    TextView tvGive;

    /**
     * Created in initView; it holds the selection state that the recharge button later reads
     * through getSelectedModel.
     */
    private RechargeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_user_recharge;
    }

    @Override
    protected void registerEventBus() {
    }

    @Override
    protected void initView() {
        tool_bar_view.setToolbarTitle("充值");
        tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_return_black);
        tool_bar_view.setiToolBarViewClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rl_recycle.setLayoutManager(gridLayoutManager);
        adapter = new RechargeAdapter();
        rl_recycle.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                RechargeTypeListBean model = adapter.getItem(position);
                // Types 1 and 2 behave the same; any other type value matches no case, so the tap
                // does nothing.
                int type = model.getType();
                switch (type) {
                    case 1:
                    case 2:
                        // A money of 0 marks the custom-amount option: instead of being selected,
                        // it opens the amount dialog and passes along its id.
                        if (model.getMoney() == 0) {
                            showCustomRecharge(String.valueOf(model.getId()));
                        } else {
                            // Already-checked items are skipped; marking the selection is left
                            // entirely to adapter.setRechargeItemChecked.
                            if (!model.isChecked()) {
                                adapter.setRechargeItemChecked(model);
                            }
                        }
                        break;
                    case 3:
                        // type 3 items can only be selected while in stock
                        if (model.getMoney() == 0) {
                            showCustomRecharge(String.valueOf(model.getId()));
                        } else {
                            if (!model.isChecked() && model.getStock() != 0) {
                                adapter.setRechargeItemChecked(model);
                            }
                        }
                        break;
                }
            }
        });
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
    protected void onResume() {
        super.onResume();
        // Both loads run on every resume, including the return from the payment screen, so
        // balances and stock are always refetched.
        loadUserInfo();
        loadRechargeTypeList();
        hideProgressDialog();
    }

    private void loadUserInfo() {
        // A success stores the user info in UserManager before setData reads it back, and a
        // logged-out response sends the user to login. A failed request leaves the shown balances
        // unchanged because onError does nothing.
        RxJava2DataServiceApi.getDataService().requestUserInfo()
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<UserInfo>>() {
                    @Override
                    public void onNext(BaseResponse<UserInfo> response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            UserManager.getInstance().updateUserInfo(response.getData());
                            setData();
                        } else if (RxUtils.isLoginOuter(response)) {
                            RxUtils.toLogin(mContext);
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


    private void setData() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // Both amounts arrive as strings; parseDouble throws on null or non-numeric text. For
            // example, money "100.5" and money_frozen "20" give a total of 120.5 in the headline
            // and the two parts on separate lines.
            double balance = Double.parseDouble(userInfo.getMoney());
            double give = Double.parseDouble(userInfo.getMoney_frozen());
            double total = Arith.add(balance, give);
            SpannableString span1 = StringsUtils.twoPartSpannableString("当前余额 " + "\u00A5" + Arith.convertToString(total, null),
                    "#C79B51", 0.45f, 4, "#C79B51", 1.0f);
            tv_money_value.setText(span1);
            tvBanlance.setText("充值余额：" + Arith.convertToString(balance, null));
            tvGive.setText("赠送余额：" + Arith.convertToString(give, null));
        }
    }

    private void loadRechargeTypeList() {
        RxJava2DataServiceApi.getDataService().requestRechargeTypeList()
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<List<RechargeTypeListBean>>>() {

                    @Override
                    public void onNext(BaseResponse<List<RechargeTypeListBean>> response) {
                        // Any other failure shows the server's error text, or the st_net_error
                        // string as a fallback.
                        if (RxUtils.isResponseSuccess(response)) {
                            setRechargeTypeData(response.getData());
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

    /**
     * A null list is replaced by an empty one so the adapter never receives null.
     */
    private void setRechargeTypeData(List<RechargeTypeListBean> list) {
        if (list == null) {
            adapter.setNewData(new ArrayList<>());
        } else {
            adapter.setNewData(list);
        }
        // The loop preselects the first item that is not an out-of-stock type 3 item, then
        // returns. For example, [type 3 with stock 0, type 1 with money 50] checks and recommends
        // the second item. If every item is an out-of-stock type 3, nothing is preselected, and
        // the user must tap an option before recharging.
        if (list != null && list.size() > 0) {
            // preselect the first item that is not an out-of-stock type 3 item
            for (int i = 0; i < list.size(); i++) {
                RechargeTypeListBean model = list.get(i);
                if (model.getType() == 3 && model.getStock() == 0) {
                    continue;
                } else {
                    model.setChecked(true);
                    model.setRecommennd(true);
                    return;
                }
            }
            adapter.setNewData(list);
        } else {
            adapter.setNewData(new ArrayList<>());
        }
    }

    @OnClick({R.id.bt_recharge})
    public void onClickViews(View view) {
        switch (view.getId()) {
            case R.id.bt_recharge:
                // With nothing selected, a toast asks for an amount; otherwise the model's money
                // and id are passed on as strings.
                RechargeTypeListBean model = adapter.getSelectedModel();
                if (model == null) {
                    ToastUtils.showShortToast("请选择充值金额");
                } else {
                    toOpenPay(String.valueOf(model.getMoney()), String.valueOf(model.getId()));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK is handled, so a cancelled payment screen does nothing. The payment
        // screen is expected to return the order number in the "order_sn" extra, and an empty one
        // produces the failure toast.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTIVITY_FOR_RESULT_RECHARGE_PAY:
                    String orderNo = data.getStringExtra("order_sn");
                    if (!TextUtils.isEmpty(orderNo)) {
                        requestRechargeResult(orderNo);
                    } else {
                        ToastUtils.showShortToast("充值失败，请稍后再试");
                    }
                    break;
            }
        }

    }

    /**
     * Queries the outcome of the order. A status of 2 or more shows the success toast, and any
     * successful reply reloads user info so that both balance lines refresh.
     */
    private void requestRechargeResult(String orderNo) {
        Map<String, String> map = new HashMap<>();
        map.put("order_sn", orderNo);
        RxJava2DataServiceApi.getDataService().requestRechargeResult(map)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<RechargeResultBean>>() {

                    @Override
                    public void onNext(BaseResponse<RechargeResultBean> response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            if (response.getData().getStatus() >= 2) {
                                ToastUtils.showShortToast("充值成功");
                            }
                            loadUserInfo();
                        } else if (RxUtils.isLoginOuter(response)) {
                            RxUtils.toLogin(mContext);
                        } else {
                            RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast("支付失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void showCustomRecharge(String id) {
        DialogUtils.showRechargeDialog(mContext, new IOnDialogClickListener() {
            @Override
            public void onClickConfirm(String text) {
                // temp stays 0 when parsing fails, so "abc", "0" and "-5" all get the
                // invalid-amount toast. Valid text such as "12.5" is passed to toOpenPay as typed,
                // not as the parsed number.
                double temp = 0;
                try {
                    temp = Double.parseDouble(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(text) || temp <= 0) {
                    ToastUtils.showShortToast("请输入正确的金额");
                } else {
                    toOpenPay(text, id);
                }
            }

            @Override
            public void onClickConfirm() {

            }

            @Override
            public void onClickCancel() {

            }
        });
    }

    private void toOpenPay(String money, String id) {
        // Opens the payment screen for a result, passing the amount and option id as string
        // extras.
        ARouter.getInstance().build("/app/rechargepay")
                .withString("money", money)
                .withString("id", id)
                .navigation(this, ACTIVITY_FOR_RESULT_RECHARGE_PAY);
    }

}
