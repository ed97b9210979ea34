/*
 * Entry screen for the user agreements. Two rows each open the shared web-detail route, passing a
 * title and a page address for either the privacy agreement or the service agreement.
 */
package com.quataro.zhuansong.ui.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.view.TopView;
import com.quataro.zhuansong.R;

/**
 * <p>描述：用户协议入口</p>
 */
@Route(path = "/app/user_aggrements")
public class ActivityUserAgreements extends ActivityBase {

    @BindView(R.id.top_bar)
    TopView top_bar;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_user_aggrements;
    }

    @Override
    protected void registerEventBus() {

    }

    @Override
    protected void initView() {
        top_bar.setTitle("用户协议");
    }

    /**
     * Both rows share one handler and are told apart by view id. An id outside the two cases does
     * nothing.
     */
    @OnClick({R.id.ll_user_aggrement_secret, R.id.ll_user_aggrement_pro})
    public void onClickViews(View view) {

        switch (view.getId()) {
            case R.id.ll_user_aggrement_secret:

                // The title and url extras are read by the screen registered at /app/web_detail,
                // so the key names must match there.
                ARouter.getInstance().build("/app/web_detail")
                        .withString("title", "专送隐私协议")
                        .withString("url", "https://res.courier.example/h5/rule_privacy.html")
                        .navigation(mContext);

                break;
            case R.id.ll_user_aggrement_pro:

                ARouter.getInstance().build("/app/web_detail")
                        .withString("title", "专送服务协议")
                        .withString("url", "https://res.courier.example/h5/rule_service.html")
                        .navigation(mContext);

                break;

        }
    }

}
