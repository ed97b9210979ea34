/*
 * Shows one system message from the model passed in by routing: its title as plain text and its
 * content parsed as HTML.
 */
package com.quataro.zhuansong.ui.activity;

import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.view.TopView;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.UserSysModel;

@Route(path = "/app/sys_message_detail")
public class ActivitySysMessageDetail extends ActivityBase {

    @Autowired
    UserSysModel model;

    @BindView(R.id.top_bar)
    TopView top_bar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_sys_message_detail;
    }

    @Override
    protected void initView() {
        top_bar.setTitle("系统消息");
        tv_title.setText(model.title);
        // From API 24 onward, the flagged fromHtml is used with legacy mode, which matches the
        // single-argument parsing deprecated there; older devices have only the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_content.setText(Html.fromHtml(model.content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv_content.setText(Html.fromHtml(model.content));
        }
    }

    @Override
    protected void registerEventBus() {

    }
}
