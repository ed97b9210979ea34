/*
 * A toolbar view with left, right and title click areas, and setters for their text, size, colour,
 * enabled state, images and a news marker. BaseView inflates the layout returned by getView, and
 * ToolBarView_ViewBinding fills the @BindView fields. Because of that, every setter checks its
 * view for null and does nothing before binding or after unbind. Clicks reach onClickViews, which
 * runs the DoubleClickAspect advice: it drops fast repeat clicks through
 * ButtonUtils.isFastDoubleClick and otherwise dispatches by view id to the registered
 * IToolBarViewClickListener, which may be null.
 */
package com.quataro.zhuansong.ui.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.modulebase.commons.log.SWLog;
import com.module.modulebase.utils.ButtonUtils;
import com.module.modulebase.view.BaseView;
import com.module.modulebase.view.ColorFilterImageView;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAspect;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ToolBarView extends BaseView {

    @BindView(R.id.iv_toolbar_right)
    ColorFilterImageView ivToolbarRight;

    /**
     * A plain View with no set type; it is only shown or hidden through setNewsViewVisibility.
     */
    @BindView(R.id.view_right_news)
    View viewRightNews;

    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;

    @BindView(R.id.fl_toolbar_right)
    FrameLayout flToolbarRight;

    @BindView(R.id.iv_toolbar_left)
    ColorFilterImageView ivToolbarLeft;

    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;

    @BindView(R.id.fl_toolbar_left)
    FrameLayout flToolbarLeft;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar_top_title)
    TextView toolbarTopTitle;

    @BindView(R.id.toolbar_top_imageview)
    ImageView toolbarTopImageview;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.toolbar_top_title_llayout)
    LinearLayout toolbarTopTitleLlayout;

    /**
     * Optional. One listener receives all three kinds of click, and while it is null clicks do
     * nothing.
     */
    private IToolBarViewClickListener iToolBarViewClickListener;

    /**
     * Each callback is called only for a single, non-repeated click on its own area.
     */
    public interface IToolBarViewClickListener {
        void onClickRightButton();
        void onClickLeftButton();
        void onClickTitleButton();
    }

    public ToolBarView(Context context) {
        super(context);
    }

    public ToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The layout BaseView inflates; it must contain every id bound by ToolBarView_ViewBinding, or
     * binding throws.
     */
    @Override
    protected int getView() {
        return R.layout.layout_toolbar_view;
    }

    /**
     * Nothing to set up here; all view access goes through the bound fields.
     */
    @Override
    protected void initViews() {

    }

    /**
     * Replaces any previous listener; passing null stops all click callbacks.
     */
    public void setiToolBarViewClickListener(IToolBarViewClickListener iToolBarViewClickListener) {
        this.iToolBarViewClickListener = iToolBarViewClickListener;
    }

    /**
     * 标题字符大小
     * @param resId
     */
    public void setToolbarTitleSize(@DimenRes int resId) {
        if (null != toolbarTitle) {
            // getDimensionPixelSize turns the dimension into whole pixels, and the size is then
            // applied in px so it is not scaled a second time; for example, a 16dp dimension at
            // density 2.0 becomes 32 px.
            float size = mContext.getResources().getDimensionPixelSize(resId);
            toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * 标题内容
     * @param str
     */
    public void setToolbarTitle(String str) {
        if (null != toolbarTitle) {
            toolbarTitle.setText(str);
        }
    }

    /**
     * 标题颜色
     * @param color
     */
    public void setToolbarTitleColor(@ColorInt int color) {
        if (null != toolbarTitle) {
            toolbarTitle.setTextColor(color);
        }
    }

    /**
     * 标题是否可用
     * @param enable
     */
    public void setToolbarTitleEnable(boolean enable) {
        if (null != toolbarTitle) {
            toolbarTitle.setEnabled(enable);
        }
    }

    public void setToolbarTopImageview(@DrawableRes int resId){
        if(null!=toolbarTopImageview){
            toolbarTopImageview.setImageResource(resId);
        }

    }

    public void setToolbarTopImageviewVisibility(boolean isVisibility){
        if(null!=toolbarTopImageview){
            // Uses GONE rather than INVISIBLE, so the hidden image gives up its space in the
            // layout.
            toolbarTopImageview.setVisibility(isVisibility?VISIBLE:GONE);
        }
    }

    /**
     * 右侧文字大小
     * @param resId
     */
    public void setToolbarRightSize(@DimenRes int resId){
        if (null != tvToolbarRight) {
            // Same pixel conversion as for the title, so the text is not scaled twice.
            float size = mContext.getResources().getDimensionPixelSize(resId);
            tvToolbarRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * 右侧文字内容
     * @param content
     */
    public void setToolbarRight(String content){
        if(null != tvToolbarRight){
            tvToolbarRight.setText(content);
        }
    }

    /**
     * 右侧文字颜色
     * @param resId
     */
    public void setToolbarRightColor(@ColorInt int resId){
        // Takes a resolved @ColorInt value and passes it straight to setTextColor, without any
        // resource lookup.
        if (null != tvToolbarRight) {
            tvToolbarRight.setTextColor(resId);
        }
    }

    /**
     * 右侧文字是否可用
     * @param enable
     */
    public void setToolbarRightEnable(boolean enable){
        if(null != tvToolbarRight){
            tvToolbarRight.setEnabled(enable);
        }
    }

    public void setToolbarRightImageView(@DrawableRes int resId){
        if(null != ivToolbarRight){
            ivToolbarRight.setImageResource(resId);
        }
    }

    /**
     * Returns the whole right-hand frame, which is the clickable area, rather than the text or
     * image inside it; the result is null before binding.
     */
    public View getToolbarRightView(){
        return flToolbarRight==null?null:flToolbarRight;
    }

    public View getToolbarLeftView(){
        return flToolbarLeft==null?null:flToolbarLeft;
    }

    /**
     * GONE when hidden, so the news marker takes up no space.
     */
    public void setNewsViewVisibility(boolean isVisibility){
        if(viewRightNews!=null) {
            viewRightNews.setVisibility(isVisibility ? VISIBLE : GONE);
        }
    }

    /**
     * 左侧文字大小
     * @param resId
     */
    public void setToolbarLeftSize(@DimenRes int resId){
        if (null != tvToolbarLeft) {
            // Same pixel conversion as for the title and the right-hand text.
            float size = mContext.getResources().getDimensionPixelSize(resId);
            tvToolbarLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * 左侧文字内容
     * @param content
     */
    public void setToolbarLeft(String content){
        if(null != tvToolbarLeft){
            tvToolbarLeft.setText(content);
        }
    }

    /**
     * 左侧文字颜色
     * @param resId
     */
    public void setToolbarLeftColor(@ColorInt int resId){
        if (null != tvToolbarLeft) {
            tvToolbarLeft.setTextColor(resId);
        }
    }

    /**
     * 左侧文字是否可用
     * @param enable
     */
    public void setToolbarLeftEnable(boolean enable){
        if(null != tvToolbarLeft){
            tvToolbarLeft.setEnabled(enable);
        }
    }

    public void setToolbarLeftImageView(@DrawableRes int resId){
        if(null != ivToolbarLeft){
            ivToolbarLeft.setImageResource(resId);
        }
    }

    /**
     * A static description of the onClickViews join point, built once when the class loads and
     * shared by every click.
     */
    private static JoinPoint.StaticPart onClickViewsJoinPoint = null;
    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        // The Factory records the file and class; makeSJP describes the execution of the public
        // void onClickViews(View view) method.
        Factory factory = new Factory("ToolBarView.java", ToolBarView.class);
        onClickViewsJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickViews", "com.quataro.zhuansong.ui.view.ToolBarView", "android.view.View", "view", "", "void"), 217);
    }
    @DoubleClickAuth
    @OnClick({R.id.fl_toolbar_right, R.id.fl_toolbar_left,R.id.toolbar_top_title_llayout})
    public void onClickViews(View view){
        // A new join point for each click, carrying this instance and the clicked view.
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onClickViewsJoinPoint, this, this, view);
        // Runs the advice directly with the aspect instance; the DoubleClickAuth argument is
        // passed as null.
        onClickViewsAdvice( this, view, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint, null);
    }

    /**
     * Returns null after handling a single click and a new Object on a repeat click; onClickViews
     * ignores the result either way.
     */
    private static final java.lang.Object onClickViewsAdvice( ToolBarView object, View view, org.aspectj.lang.JoinPoint joinPoint, DoubleClickAspect doubleClickAspect, ProceedingJoinPoint proceedingJoinPoint, DoubleClickAuth doubleClickAuth) {
        Object result=null;
        // isFastDoubleClick decides whether this click comes too soon after the previous one; the
        // timing rule lives in ButtonUtils.
        boolean fastDoubleClick = ButtonUtils.isFastDoubleClick();
        if (!fastDoubleClick) {//单次点击
            SWLog.d("单次点击");
            handleClickViews(object,view,proceedingJoinPoint);
        }else {//重复点击
            SWLog.d("重复点击");
            return new Object();
        }

        return result;
    }

    private static final void handleClickViews(ToolBarView object, final View view, org.aspectj.lang.JoinPoint joinPoint){
        switch (view.getId()){
            case R.id.fl_toolbar_right:
                if(null != object.iToolBarViewClickListener){
                    object.iToolBarViewClickListener.onClickRightButton();
                }
                break;
            case R.id.fl_toolbar_left:
                if(null != object.iToolBarViewClickListener){
                    object.iToolBarViewClickListener.onClickLeftButton();
                }
                break;
            case R.id.toolbar_top_title_llayout:
                if(null != object.iToolBarViewClickListener){
                    object.iToolBarViewClickListener.onClickTitleButton();
                }
                break;
            // Any other id is ignored.
            default:
                break;
        }
    }
}
