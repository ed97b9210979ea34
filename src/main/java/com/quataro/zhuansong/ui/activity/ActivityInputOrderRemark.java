/*
 * Lets the user type an order remark and returns it to the caller as an activity result. Route
 * injection fills the previous remark, and initView writes it into the edit box. The toolbar's
 * left button closes the screen without a result. The confirm button closes it with the current
 * text.
 */
package com.quataro.zhuansong.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.commons.log.SWLog;
import com.module.modulebase.utils.ButtonUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;

/**
 * 填写备注
 */

@Route(path = "/app/order_input_remark")
public class ActivityInputOrderRemark extends ActivityBase implements ToolBarView.IToolBarViewClickListener {

    /**
     * Injected from the intent's "remark" extra; null or empty means the edit box starts blank.
     */
    @Autowired
    String remark;

    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;
    @BindView(R.id.et_remark)
    EditText et_remark;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_order_inout_remark;
    }

    @Override
    protected void initView() {
        tool_bar_view.setToolbarTitle("填写备注");
        tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_return_black);
        // Registering this activity as the toolbar listener is what makes the back arrow call
        // onClickLeftButton.
        tool_bar_view.setiToolBarViewClickListener(this);
        if (!TextUtils.isEmpty(remark)) {
            et_remark.setText(remark);
        }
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



    @OnClick({R.id.btn_confirm})
    public void onClickViews(View v) {
        // ignore taps that follow the previous one too quickly
        if (ButtonUtils.isFastDoubleClick()) {
            SWLog.d("重复点击");
            return;
        }
        SWLog.d("单次点击");
        switch (v.getId()) {
            case R.id.btn_confirm: {
                String remark = et_remark.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("remark", remark);
                // The text goes back under the "remark" key even when it is empty.
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void registerEventBus() {
    }

}
