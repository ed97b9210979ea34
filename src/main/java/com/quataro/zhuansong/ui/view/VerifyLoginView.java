/*
 * A phone-number login panel: it inflates its layout into itself, binds the phone field and
 * agreement checkbox, and reports the user's actions to an optional IVerifyLoginViewListener. Taps
 * on the WeChat button, the confirm button and the agreement link all enter onClickViews. That
 * method builds an AspectJ join point and hands it to onClickViewsAdvice, which drops
 * the tap on a fast double click. Otherwise it runs onClickViewsBody, which acts according
 * to the tapped view's id.
 */
package com.quataro.zhuansong.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.modulebase.commons.log.SWLog;
import com.module.modulebase.utils.AppUtils;
import com.module.modulebase.utils.ButtonUtils;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAspect;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @des 手机验证码登录view
 */
public class VerifyLoginView extends LinearLayout {

    private Context mContext;

    public VerifyLoginView(Context context) {
        this(context, null);
    }

    public VerifyLoginView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both pass through here, so inflation and binding
     * happen however the view is created.
     */
    public VerifyLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this layout itself, so the bind call below binds
        // this instance's fields. Binding must follow inflation, or the required views are not
        // found.
        View view = inflater.inflate(R.layout.layout_login_verify, this, true);

        ButterKnife.bind(view);
        initViews();
    }

    public void initViews() {

    }

    /**
     * onClickVerifyLogin only receives a number that passed the phone check while the agreement
     * box was ticked.
     */
    public interface IVerifyLoginViewListener {
        void onClickVerifyLogin(String phone);

        void onClickVerifyWechatLogin();
    }

    /**
     * The listener may stay null; every callback is guarded, so taps then only run their checks.
     */
    public void setiVerifyLoginViewListener(IVerifyLoginViewListener iVerifyLoginViewListener) {
        this.iVerifyLoginViewListener = iVerifyLoginViewListener;
    }

    //==================================== vars ======================================//
    private IVerifyLoginViewListener iVerifyLoginViewListener;
    //===================================== views =============================================//
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;

    //======================================== 点击响应区 ===========================================//
    private static final void onClickViewsBody(VerifyLoginView verifyLoginView, View view, JoinPoint joinPoint) {
        // Ids not listed in the switch fall through and do nothing.
        switch (view.getId()) {
            case R.id.ib_wechat_login: {
                if (verifyLoginView.iVerifyLoginViewListener != null) {
                    verifyLoginView.iVerifyLoginViewListener.onClickVerifyWechatLogin();
                }
                break;
            }
            case R.id.btn_confirm: {
                String phone = verifyLoginView.et_phone.getText().toString();
                // An invalid number ends the tap here; this method shows no message of its own.
                if (!AppUtils.isMobileValid(phone, true)) {
                    return;
                }
                // The phone is checked before the agreement, so an invalid number with the box
                // unticked produces no agreement toast.
                if (!verifyLoginView.cb_agreement.isChecked()) {
                    ToastUtils.showShortToast("请阅读并同意专送服务协议");
                    return;
                }
                if (verifyLoginView.iVerifyLoginViewListener != null) {
                    verifyLoginView.iVerifyLoginViewListener.onClickVerifyLogin(phone);
                }
                break;
            }
            case R.id.tv_pro_service_agreemennt: {
                // Opens the agreement page through an ARouter path, passing the page title and URL
                // as string extras and navigating from mContext.
                ARouter.getInstance().build("/app/web_detail").withString("title", "专送服务协议").withString("url", "https://res.example/h5/rule_service.html").navigation(verifyLoginView.mContext);
                break;
            }
        }
    }

    /**
     * Join point of onClickViews, passed to the double-click advice
     */
    private static JoinPoint.StaticPart onClickViewsStaticPart = null;

    /**
     * Describes the execution of onClickViews(View) as a static join-point part. It runs once in
     * the static initializer, so onClickViewsStaticPart is set before any tap.
     */
    private static void preClinit() {
        Factory factory = new Factory("VerifyLoginView.java", VerifyLoginView.class);
        onClickViewsStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickViews", "com.quataro.zhuansong.ui.view.VerifyLoginView", "android.view.View", "v", "", "void"), 71);
    }

    static {
        preClinit();
    }

    @DoubleClickAuth
    @OnClick({R.id.ib_wechat_login, R.id.btn_confirm, R.id.tv_pro_service_agreemennt})
    public void onClickViews(View view) {
        // A new join point is built for each tap and carries this view and the tapped view.
        JoinPoint joinPoint = Factory.makeJP(onClickViewsStaticPart, this, this, view);
        // The aspect instance and a null DoubleClickAuth are passed in, but the advice body uses
        // neither.
        onClickViewsAdvice(this, view, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint, null);
    }

    private static final Object onClickViewsAdvice(VerifyLoginView verifyLoginView, View view, JoinPoint joinPoint, DoubleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint, DoubleClickAuth doubleClickAuth) {
        boolean fastDoubleClick = ButtonUtils.isFastDoubleClick();
        if (!fastDoubleClick) {
            SWLog.d("单次点击");
            onClickViewsBody(verifyLoginView, view, proceedingJoinPoint);
            return null;
        }
        SWLog.d("重复点击");
        // A skipped tap returns a non-null object instead of null, but onClickViews discards the
        // return value either way.
        return new Object();
    }

}
