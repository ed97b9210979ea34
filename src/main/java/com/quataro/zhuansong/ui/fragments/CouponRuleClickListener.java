/*
 * Opens the coupon usage rules in the in-app web screen when the coupon list header is tapped, and
 * ignores repeat taps in quick succession. onClick builds a join point for itself and passes it,
 * with the DoubleClickAspect instance, to onClickAdvice. The advice asks
 * ButtonUtils.isFastDoubleClick and calls onClickBody only for a single tap. The static join-point
 * descriptor that onClick needs is built once, when the class loads.
 */
package com.quataro.zhuansong.ui.fragments;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.modulebase.commons.log.SWLog;
import com.module.modulebase.utils.ButtonUtils;
import com.quataro.zhuansong.external.aspect.DoubleClickAspect;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class CouponRuleClickListener implements View.OnClickListener {

    /**
     * Context kept from construction and used as the source for navigation.
     */
    final Context context;

    @DoubleClickAuth
    @Override
    public void onClick(View view) {
        // The join point describes this call; the advice receives it, but onClickBody never reads
        // it.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickAdvice(
                this, view, joinPoint, DoubleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint,
                null
        );
    }

    // Ignores fast repeated clicks, otherwise runs the click body
    private static Object onClickAdvice(CouponRuleClickListener couponRuleClickListener, View view, JoinPoint joinPoint, DoubleClickAspect doubleClickAspect, ProceedingJoinPoint proceedingJoinPoint, DoubleClickAuth doubleClickAuth) {
        // A fast repeat returns a non-null placeholder and skips navigation; onClick ignores the
        // returned value either way.
        if (ButtonUtils.isFastDoubleClick()) {
            SWLog.d("重复点击");
            return new Object();
        } else {
            SWLog.d("单次点击");
            onClickBody(couponRuleClickListener, view, proceedingJoinPoint);
            return null;
        }
    }

    CouponRuleClickListener(Context applicationContext) {
        this.context = applicationContext;
    }


    /**
     * Builds the static descriptor of the onClick method execution; the static initializer below
     * runs it so it exists before the first click.
     */
    private static void preClinit() {
        Factory factory = new Factory("CouponRuleClickListener.java", CouponRuleClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quataro.zhuansong.ui.fragments.CouponRuleClickListener", "android.view.View", "v", "", "void"), 137);
    }

    static {
        preClinit();
    }
    private static final void onClickBody(CouponRuleClickListener couponRuleClickListener, View view, JoinPoint proceedingJoinPoint) {
        // Navigates to the web detail route with a title and the rules page address as extras.
        ARouter.getInstance().build("/app/web_detail")
                .withString("title", "优惠券使用说明")
                .withString("url", "https://res.app.example/h5/rule_coupon.html")
                .navigation(couponRuleClickListener.context);
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

}
