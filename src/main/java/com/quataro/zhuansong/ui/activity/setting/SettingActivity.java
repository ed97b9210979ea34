/*
 * Shows the settings screen: the application version, links to the account security and user
 * agreement screens through router paths, and a confirmed logout. Views in the layout reach one
 * click handler that branches on view id. Logout clears the user, tells listeners to clear home
 * order info, and returns to MainActivity. The toolbar's left button closes the screen.
 */
package com.quataro.zhuansong.ui.activity.setting;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.modulebase.application.AppApplication;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.external.eventbus.EventAction;
import com.module.modulebase.manager.UserManager;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.ui.activity.MainActivity;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.quataro.zhuansong.utils.DialogUtils;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/userset")
public class SettingActivity extends ActivityBase implements ToolBarView.IToolBarViewClickListener {

    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;
    @BindView(R.id.tv_vertion_name)
    TextView tv_vertion_name;



    /**
     * All three clickable views share this handler, which branches on the view id.
     */
    @DoubleClickAuth
    @OnClick({R.id.ll_account_secret, R.id.ll_user_aggrement, R.id.btn_confirm})
    public void onClickViews(View v) {
        switch (v.getId()) {
            case R.id.ll_account_secret:
                ARouter.getInstance().build("/app/accountsecury").navigation(mContext);
                break;
            case R.id.ll_user_aggrement:
                ARouter.getInstance().build("/app/user_aggrements").navigation(mContext);
                break;
            case R.id.btn_confirm:
                // Logout runs only from the dialog's confirm listener. No listener is passed for
                // the other button, so dismissing changes nothing.
                DialogUtils.showNormalDialog(mContext, "", "确认退出登录?", new DialogInterface.OnClickListener() {
                    @DoubleClickAuth
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The user is cleared first, so any screen handling the clear event or
                        // MainActivity sees the logged-out state.
                        UserManager.getInstance().logoutUser();
                        EventBus.getDefault().post(new EventAction(null, "KEY_HOME_ORDER_INFO_CLEAR"));
                        jumpToActivity(mContext, MainActivity.class);
                    }
                }, null);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_user_set;
    }

    @Override
    protected void initView() {
        // The close icon pairs with onClickLeftButton, which finishes this activity.
        tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_close);
        tool_bar_view.setiToolBarViewClickListener(this);
        // Prefixes "V" to the application's version name.
        tv_vertion_name.setText("V" + AppApplication.APP_VERSION_NAME);
    }

    @Override
    protected void registerEventBus() {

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
}
