/*
 * Shows the user-center screen as a four-column grid of menu entries, sends taps to other screens
 * by route path, and refreshes order counts each time the screen resumes. initView builds the
 * fixed item list and the adapter. onResume then calls loadOrderStatus, which fetches counts from
 * the service and hands them to the adapter through checkOrderStatus. multiAdapter is created in
 * initView and is used by the span lookup, the click listener and that network callback, so the
 * callback depends on initView having run first. The phone menu entry asks for the call permission
 * before dialing.
 */
package com.quataro.zhuansong.ui.activity.usercenter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.gyf.immersionbar.ImmersionBar;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.utils.AppUtils;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.OrderStatuNumModel;
import com.quataro.zhuansong.http.model.usercenter.UserMenuItem1;
import com.quataro.zhuansong.http.model.usercenter.UserMenuItem2;
import com.quataro.zhuansong.ui.adapter.UserCenterMultiAdapter;
import com.quataro.zhuansong.utils.DialogUtils;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/usercenter")
public class ActivityUserCenter extends ActivityBase{

    @BindView(R.id.rl_recycle)
    RecyclerView rl_recycle;

    private UserCenterMultiAdapter multiAdapter;

    @Override
    protected boolean isImmersionBarEnabled() {
        // The status bar is set up here as a side effect: dark text and no system-window fitting,
        // so content can draw under the bar. The method always returns false.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_user_center;
    }

    @Override
    protected void initView() {
        multiAdapter = new UserCenterMultiAdapter(getUserMenuItems());
        // Four columns per row; the span lookup below decides how many columns each item takes.
        rl_recycle.setLayoutManager(new GridLayoutManager(mContext,4));
        rl_recycle.setAdapter(multiAdapter);
        multiAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // A span of 4 fills a whole row of this grid, while span 1 lets four type-3 items
                // share one row. For example, with the five UserMenuItem2 entries, four would sit
                // on one row if they use type 3.
                switch (multiAdapter.getItemViewType(position)) {
                    case UserCenterMultiAdapter.USER_MENU_TYPE_HEADER:
                    case UserCenterMultiAdapter.USER_MENU_TYPE_ORDER:
                        return 4;
                    case UserCenterMultiAdapter.USER_MENU_TYPE_MENU:
                        return 1;
                    default:
                        return 0;
                }
            }
        });
        multiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // One listener serves the child views of every item, and the id of the tapped
                // child picks the action.
                switch (view.getId()) {
                    case R.id.ll_menu_item:
                        MultiItemEntity entity = multiAdapter.getItem(position);
                        // The null and type check ensures that getiID is called only on
                        // UserMenuItem2 entries, the only type that carries a menu id here.
                        if (entity != null && entity instanceof UserMenuItem2) {
                            // These ids match the ones passed to UserMenuItem2 in
                            // getUserMenuItems. 1 opens the wallet, 2 and 4 show a placeholder
                            // toast, 3 starts the permission check for a phone call, and 5 opens
                            // settings. Any other id does nothing.
                            switch (((UserMenuItem2)entity).getiID()) {
                                case 1:
                                    ARouter.getInstance().build("/app/userwallet").navigation(mContext);
                                    break;
                                case 2:
                                    ToastUtils.showShortToast("敬请期待");
                                    break;
                                case 3:
                                    checkPermission();
                                    break;
                                case 4:
                                    ToastUtils.showShortToast("敬请期待");
                                    break;
                                case 5:
                                    ARouter.getInstance().build("/app/userset").navigation(mContext);
                                    break;

                            }
                        }
                        break;
                    // Every order row opens the same order screen, and the "position" extra picks
                    // the tab: ll_all_order 0, ll_order_need_pay 1, ll_order_pendding 2,
                    // ll_order_completed 3, ll_order_canncel 4.
                    case R.id.ll_all_order:
                        ARouter.getInstance()
                                .build("/app/user_order")
                                .withInt("position",0)
                                .navigation(mContext);
                        break;
                    case R.id.ll_order_need_pay:
                        ARouter.getInstance()
                                .build("/app/user_order")
                                .withInt("position",1)
                                .navigation(mContext);
                        break;
                    case R.id.ll_order_pendding:
                        ARouter.getInstance()
                                .build("/app/user_order")
                                .withInt("position",2)
                                .navigation(mContext);
                        break;
                    case R.id.ll_order_completed:
                        ARouter.getInstance()
                                .build("/app/user_order")
                                .withInt("position",3)
                                .navigation(mContext);
                        break;
                    case R.id.ll_order_canncel:
                        ARouter.getInstance()
                                .build("/app/user_order")
                                .withInt("position",4)
                                .navigation(mContext);
                        break;
                    case R.id.ib_close:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void registerEventBus() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume means the counts are fetched again after the user returns from
        // the order screens.
        loadOrderStatus();
    }

    /**
     * The list order fixes the adapter positions: the two UserMenuItem1 entries come first, then
     * the UserMenuItem2 entries with ids 1 to 5 that the click listener switches on.
     */
    private List<MultiItemEntity> getUserMenuItems() {
        List<MultiItemEntity> list = new ArrayList<>();
        list.add(new UserMenuItem1(UserCenterMultiAdapter.USER_MENU_TYPE_HEADER));
        list.add(new UserMenuItem1(UserCenterMultiAdapter.USER_MENU_TYPE_ORDER));
        list.add(new UserMenuItem2(1,mContext));
        list.add(new UserMenuItem2(2,mContext));
        list.add(new UserMenuItem2(3,mContext));
        list.add(new UserMenuItem2(4,mContext));
        list.add(new UserMenuItem2(5,mContext));

        return list;

    }

    @Override
    public void checkPermission() {
        // Asks for CALL_PHONE at runtime. When it is granted, the number is passed both as written
        // and with its hyphens stripped. When it is denied, a dialog appears only if the denial is
        // permanent.
        AndPermission
                .with(this)
                .runtime()
                .permission("android.permission.CALL_PHONE")
                .onGranted(permissions -> AppUtils.callPhone(mContext,"4000-123-456","4000-123-456".replace("-","")))
                .onDenied(permissions -> {
                    // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        // The dialog's button listener is an empty lambda and the last argument is
                        // null, so this callback adds no action of its own.
                        DialogUtils.showSettingDialog(mContext,permissions,(dialog, which) -> {},null); }
                }).start();
    }

    public void loadOrderStatus() {
        // The first subscribeOn(io) decides where the request runs. The later
        // subscribeOn(mainThread) only moves doOnSubscribe to the main thread, and observeOn
        // delivers the results there too. bindToLifecycle disposes the subscription along with the
        // activity, so no callback reaches a destroyed screen.
        RxJava2DataServiceApi.getDataService()
                .requestOrderStatuList()
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {})
                .subscribeOn(AndroidSchedulers.mainThread())//在主线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .doFinally(() -> {})//在主线程中执行
                .compose(RxLifecycle.with(mContext).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<OrderStatuNumModel>>() {
                    @Override public void onNext(BaseResponse<OrderStatuNumModel> data) {
                        // A success updates the counts, and a logged-out response sends the user
                        // to login. Any other response shows the server error, with st_net_error
                        // as the fallback text.
                        if (RxUtils.isResponseSuccess(data)){
                            checkOrderStatus(data.getData());
                        }else if (RxUtils.isLoginOuter(data)){RxUtils.toLogin(mContext);}
                        else{
                            RxUtils.showErrorToast(data,true,getString(R.string.st_net_error));
                        }
                    }

                    @Override public void onError(Throwable e) {
                        // Any stream error, including one left after RetryWithDelay gives up, ends
                        // in the network-error toast.
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                    }

                    @Override public void onComplete() {}
                });
    }

    /**
     * The adapter takes the counts; this activity keeps no copy of its own.
     */
    private void checkOrderStatus(OrderStatuNumModel orderStatus){
        multiAdapter.setStatuNumModel(orderStatus);
    }

}
