/*
 * Runs as around advice on every method annotated with UserAuth: the method body runs only for a
 * logged-in user; otherwise KEY_USER_NEED_LOGIN is posted on EventBus (MainActivity opens the
 * login screen) and the body is skipped. The build weaves it into the marked methods (pom.xml,
 * src/main/aspectj/aop.xml); its aspectOf, written out like DoubleClickAspect's, is what the woven
 * and the hand-woven callers fetch it through.
 */
package com.quataro.zhuansong.external.aspect;

import com.module.modulebase.commons.log.SWLog;
import com.module.modulebase.external.eventbus.EventAction;
import com.module.modulebase.manager.UserManager;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.greenrobot.eventbus.EventBus;

/**
 * @UserAuth登录校验
 */
@Aspect
public class UserAuthAspect {

    private static final UserAuthAspect INSTANCE = new UserAuthAspect();

    public static UserAuthAspect aspectOf() {
        return INSTANCE;
    }

    @Around("execution(* *(..)) && @annotation(userAuth)")
    public Object weaveJoinPoint(ProceedingJoinPoint joinPoint, UserAuth userAuth) throws Throwable {
        if (UserManager.getInstance().isUserAuth()) {
            SWLog.d("向下执行");
            return joinPoint.proceed();
        }
        EventBus.getDefault().post(new EventAction(null, "KEY_USER_NEED_LOGIN"));
        // As in DoubleClickAspect, a new Object stands in for the skipped method's result.
        return new Object();
    }
}
