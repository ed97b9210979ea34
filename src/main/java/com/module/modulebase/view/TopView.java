/*
 * Title bar widget that inflates a fixed layout into itself, binds its title, back icon and two
 * 'more' controls through ButterKnife, and offers setters to restyle them. Clicks on the back icon
 * and on both 'more' controls all reach one handler, which routes by view id to listener fields
 * the caller sets. A back click with no listener set finishes the hosting activity. The 'more'
 * clicks do nothing until a listener is given through showMoreImg or showMoreTxt.
 */
package com.module.modulebase.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.modulebase.R;
import com.module.modulebase.utils.AppUtils;

/**
 * 描述:大多数页面顶部样式
 */

public class TopView extends FrameLayout {

    /**
     * Assigned by the binding during initView; they are null before that and after unbind.
     */
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.img_esc)
    ImageView imgEsc;
    @BindView(R.id.txt_top_title)
    TextView txtTopTitle;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.txt_more)
    TextView txtMore;
    private Context mContext;
    /**
     * Both 'more' controls share one listener, so whichever of showMoreImg or showMoreTxt ran last
     * decides what either click does.
     */
    protected OnEscClickListener onEscClickListener;
    protected OnMoreClickListener onMoreClickListener;

    public TopView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with a parent attaches the layout to this frame, so the children exist when
        // the binding looks them up and wires their clicks.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_top, this);
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.img_esc, R.id.img_more, R.id.txt_more})
    public void onClick(View view) {
        int id = view.getId();
        // With no listener the context is cast to Activity and finished, so a TopView whose
        // context is not an Activity must be given an esc listener.
        if (id == R.id.img_esc) {
            if (onEscClickListener != null) {
                onEscClickListener.clickEsc(view);
            } else {
                ((Activity) mContext).finish();
            }
        } else if (id == R.id.img_more) {
            if (onMoreClickListener != null) {
                onMoreClickListener.clickMore(view);
            }
        } else if (id == R.id.txt_more) {
            if (onMoreClickListener != null) {
                onMoreClickListener.clickMore(view);
            }
        }
    }

    /**
     * 隐藏退出按钮
     */
    public void hideEsc() {
        imgEsc.setVisibility(GONE);
    }

    /**
     * 显示退出按钮
     */
    public void showEsc() {
        imgEsc.setVisibility(VISIBLE);
    }

    /**
     * 替换退出图标
     *
     * @param res
     */
    public void replaceEscIcon(int res) {
        imgEsc.setImageResource(res);
    }

    public void setOnEscClickListener(OnEscClickListener onEscClickListener) {
        this.onEscClickListener = onEscClickListener;
    }

    /**
     * 设置标题栏背景颜色
     *
     * @param res
     */
    public void setTitleBarBg(int res) {
        // res is a color resource id, resolved through the context's resources.
        rlTitleBar.setBackgroundColor(mContext.getResources().getColor(res));
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        txtTopTitle.setText(title);
    }

    /**
     * 设置标题
     *
     * @param res
     */
    public void setTitle(int res) {
        txtTopTitle.setText(res);
    }

    /**
     * 默认标题加黑
     */
    public void setTitleBold(boolean isBold) {
        txtTopTitle.getPaint().setFakeBoldText(isBold);
    }

    /**
     * 设置标题颜色
     *
     * @param res
     */
    public void setTitleTextColor(int res) {
        txtTopTitle.setTextColor(mContext.getResources().getColor(res));
    }

    /**
     * 设置标题大小
     *
     * @param res
     */
    public void setTitleTextSize(int res) {
        // TextView.setTextSize with one argument treats the value as scaled pixels.
        txtTopTitle.setTextSize(res);
    }

    /**
     * 替换更多图标
     */
    public void replaceMoreIcon(int res) {
        imgMore.setImageResource(res);
    }

    /**
     * 设置内距
     *
     * @param dip
     */
    public void setMoreIconPadding(int dip) {
        // The same dp value is converted for each side, so all four paddings match; for example,
        // dip 8 gives 8 dp on every side.
        imgMore.setPadding(AppUtils.dp2px(mContext, dip), AppUtils.dp2px(mContext, dip), AppUtils.dp2px(mContext, dip), AppUtils.dp2px(mContext, dip));
    }

    /**
     * 调整退出
     */
    public void setImgEsc(int res) {
        imgEsc.setImageResource(res);
    }

    /**
     * 设置更多功能
     */
    public void showMoreImg(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
        imgMore.setVisibility(VISIBLE);
    }

    /**
     * 更多功能文字
     */
    public void setMoreTxt(String string) {
        txtMore.setText(string);
    }

    public void setMoreTxt(int res) {
        txtMore.setText(res);
    }

    public void setMoreTxtColor(int res) {
        // Unlike setTitleTextColor, res goes straight to setTextColor, which takes a color value
        // rather than a resource id.
        txtMore.setTextColor(res);
    }

    public void setMoreTextSize(int res) {
        txtMore.setTextSize(res);
    }

    public void showMoreTxt(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
        txtMore.setVisibility(VISIBLE);
    }

    /**
     * 显示更多
     */
    public void showMoreTxt() {
        // Shows the text only and keeps whatever listener was set before, so a click does nothing
        // if none was set.
        txtMore.setVisibility(VISIBLE);
    }

    /**
     * 隐藏更多
     */
    public void hideMoreTxt() {
        txtMore.setVisibility(GONE);
    }

    /**
     * 返回点击事件
     */
    public interface OnEscClickListener {
        void clickEsc(View view);
    }

    /**
     * 更多点击事件
     */
    public interface OnMoreClickListener {
        void clickMore(View view);
    }
}
