/*
 * Shows one delivery-type tab as a LinearLayout that inflates its own child layout, a title and an
 * indicator view. setEnable switches between the selected and unselected look by changing the
 * title color and the indicator's visibility. isEnable reads the state back from that visibility
 * rather than from a stored flag, so any other code that changes v_indicate's visibility also
 * changes the reported state.
 */
package com.quataro.zhuansong.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quataro.zhuansong.R;

/**
 * description: 首页配送分类
 */

public class MainSendTypeView extends LinearLayout {
    private Context mContext;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.v_indicate)
    View v_indicate;

    public MainSendTypeView(Context context) {
        this(context, null);
    }

    public MainSendTypeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainSendTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a root given and attachToRoot true, the inflated children are added to this view
        // and the returned view is this view itself, so the bind below fills this instance's
        // fields.
        View view = inflater.inflate(R.layout.layout_main_send_type_view, this, true);
        ButterKnife.bind(view);
        // initViews is called from the constructor after binding; an overriding subclass sees the
        // bound views but not yet its own field initializers.
        initViews();
    }

    /**
     * 设置标题
     */
    public void setTextTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * 设置选中状态：标题颜色与指示器
     */
    public void setEnable(boolean isEnable) {
        if (isEnable) {
            tv_title.setTextColor(Color.parseColor("#0496FD"));
            v_indicate.setVisibility(VISIBLE);
        } else {
            tv_title.setTextColor(Color.parseColor("#B1B1B3"));
            // INVISIBLE instead of GONE keeps the indicator's space, so the tab's size stays the
            // same whichever state it is in.
            v_indicate.setVisibility(INVISIBLE);
        }
    }

    public boolean isEnable() {
        return v_indicate.getVisibility() == VISIBLE;
    }

    public void initViews() {
    }
}
