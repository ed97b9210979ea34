/*
 * Shows the account-and-security menu as a four-row list built from the UserInfo cached in
 * UserManager. initView sets up the title and the close button, then draws the list from whatever
 * user info is already cached. Every onResume asks the server for fresh user info, stores it in
 * UserManager and calls setData again, so the rows follow the latest password state. setData
 * creates the adapter and its click handler only once; later calls clear and refill the same list.
 * Tapping a row uses the row's id to open the screen for the login password, the pay password, the
 * phone number or third-party binding.
 */
package com.quataro.zhuansong.ui.activity.setting;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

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
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.setting.AccountSecuryBean;
import com.quataro.zhuansong.ui.activity.MainActivity;
import com.quataro.zhuansong.ui.activity.code.PhoneActivity;
import com.quataro.zhuansong.ui.adapter.AccountSecuryAdapter;
import com.quataro.zhuansong.ui.view.ToolBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/accountsecury")
public class AccountSecuryActivity extends ActivityBase implements ToolBarView.IToolBarViewClickListener {

    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;
    @BindView(R.id.tv_tilte)
    TextView tv_tilte;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;


    /**
     * Backing list shared with securyAdapter. It stays null until the first setData call that
     * finds cached user info, so its null check also tells whether the adapter and click listener
     * have been set up.
     */
    private List<AccountSecuryBean> data;
    private AccountSecuryAdapter securyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recyclerview_with_title;
    }

    @Override
    protected void initView() {
        // The title reads "Account and security".
        tv_tilte.setText("账户与安全");
        tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_close);
        // This activity receives the toolbar clicks; only the left (close) button does anything.
        tool_bar_view.setiToolBarViewClickListener(this);
        // Draws rows from cached user info at once, so the list is filled before the refresh
        // started in onResume returns. If nothing is cached yet, setData returns early and the
        // list stays empty until that refresh succeeds.
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back into view, so after a password is set elsewhere the
        // row wording switches from "set" to "change" once the server reports it.
        loadUserInfo();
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
    protected void registerEventBus() {

    }

    /**
     * 加载用户Info
     */
    private void loadUserInfo(){
        // Fetches the user's profile, retried through RetryWithDelay(2, 2), and delivers the
        // result on the main thread. bindToLifecycle ties the request to this activity's
        // lifecycle, so a result can't reach a finished screen.
        RxJava2DataServiceApi.getDataService().requestUserInfo()
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {})
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {})
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<UserInfo>>() {
                    @Override
                    public void onNext(BaseResponse<UserInfo> response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            // Updates the shared cache first, because setData and the row click
                            // handler both read user info from UserManager, not from this
                            // response.
                            UserManager.getInstance().updateUserInfo(response.getData());
                            setData();
                        } else if (RxUtils.isLoginOuter(response)) { //检查用户是否在异地登录
                            // The server reports the account as logged in elsewhere, so the user
                            // is sent to log in again.
                            RxUtils.toLogin(mContext);
                        }else {
                            // Any other non-success response leaves for MainActivity. A transport
                            // error reaches onError, which does nothing, so the list keeps its
                            // current rows.
                            jumpToActivity(mContext, MainActivity.class);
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
     * Rebuilds the four rows from UserManager's cached user info and refreshes the adapter. Does
     * nothing while that cache is null.
     */
    private void setData(){
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null)
            return;
        // On the first call that gets this far, the list, adapter, layout manager and child-click
        // listener are created; later calls reuse them.
        if (data == null){
            data = new ArrayList<>();
            securyAdapter = new AccountSecuryAdapter(R.layout.layout_user_account_secury_item, data);
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerview.setAdapter(securyAdapter);
            securyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Rows are told apart by their stored id, not by position, so navigation
                    // depends on the ids given in the adds below.
                    AccountSecuryBean item = securyAdapter.getItem(position);
                    // Reads user info again at click time, so the choice reflects the latest
                    // refresh and not the state when the listener was created.
                    UserInfo userInfo = UserManager.getInstance().getUserInfo();
                    switch (item.getiID()){
                        case 0:
                            //登录密码设置修改
                            if (userInfo.getIsPassword() == 0) {
                                ARouter.getInstance().build("/app/getverifycodephoneinput")
                                        .withInt("label", PhoneActivity.PhoneType.TYPE_SET_LOGIN_PWD)
                                        .withString("phone", userInfo.getPhone())
                                        .withString("vType", "4")
                                        .navigation(mContext);
                            } else {
                                ARouter.getInstance().build("/app/changeloginpwd")
                                        .withInt("label", ChangePWDActivity.LabelType.TYPE_CHANGE_PWD)
                                        .navigation(mContext);
                            }
                            break;
                        // The pay-password row opens the phone-confirmation screen with
                        // setPayPwdFromWhere 0. ActivitySetPayPwd later reads that value and
                        // returns to MainActivity after success.
                        case 1:
                            //支付密码
                            ARouter.getInstance().build("/app/modifypaypwd")
                                    .withInt("setPayPwdFromWhere", 0)
                                    .navigation(mContext);
                            break;
                        case 2:
                            //去修改手机号
                            ARouter.getInstance().build("/app/changephonesetp1")
                                    .withString("vType", "4")
                                    .withString("phone", userInfo.getPhone())
                                    .navigation(mContext);
                            break;
                        case 3:
                            //第三方绑定
                            ARouter.getInstance().build("/app/bindwechatalipay")
                                    .navigation(mContext);
                            break;
                    }
                }
            });
        }else {
            // Refills in place: the adapter holds this same list object, so clearing and re-adding
            // is what lets notifyDataSetChanged show the new values.
            if (data.size() > 0) {
                data.clear();
            }
        }

        // Row ids 0 to 3 must match the switch cases in the click listener. getIsPassword or
        // getPay_password equal to 0 selects the "set" wording and any other value the "change"
        // wording; for example, a pay password flag of 0 gives "Set pay password" with "To be
        // set".
        data.add(new AccountSecuryBean(0, userInfo.getIsPassword() == 0 ? "设置登录密码" : "修改登录密码", userInfo.getIsPassword() == 0 ? "去设置" : "去修改", true));
        data.add(new AccountSecuryBean(1, userInfo.getPay_password() == 0 ? "设置支付密码" : "修改支付密码", userInfo.getPay_password() == 0 ? "待设置" : "去修改", true));
        data.add(new AccountSecuryBean(2, "修改手机号", "", true));
        data.add(new AccountSecuryBean(3, "第三方账号绑定", "", true));
        // Needed because the list was changed directly and not through the adapter.
        securyAdapter.notifyDataSetChanged();
    }
}
