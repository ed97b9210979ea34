/*
 * Runs as around advice on every method annotated with DoubleClickAuth.
 * ButtonUtils.isFastDoubleClick decides whether the call is a fast repeat, and only a call that is
 * not a repeat runs the real method body.
 */
package com.quataro.zhuansong.external.aspect;

import com.module.modulebase.commons.log.SWLog;
import com.module.modulebase.utils.ButtonUtils;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * @DoubleClickAuth重复点击
 */
@Aspect
public class DoubleClickAspect {

    private static final DoubleClickAspect INSTANCE = new DoubleClickAspect();

    /**
     * The aspect's one instance: the code the build weaves (binary weaving keeps this method) and
     * the hand-woven callers fetch the aspect through it.
     */
    public static DoubleClickAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * 定义一个切入点
     * ① execution(* *(..))  表示匹配所有方法
     * ② @annotation(doubleClickAuth)  表示标注有 @DoubleClickAuth注解的方法 （ 之前自定义的注解）
     */
    @Around("execution(* *(..)) && @annotation(doubleClickAuth)")
    public Object weaveJoinPoint(ProceedingJoinPoint joinPoint, DoubleClickAuth doubleClickAuth) throws Throwable {
        if (!ButtonUtils.isFastDoubleClick()) {
            // 正常点击方法用户
            SWLog.d("单次点击");
            return joinPoint.proceed();
        } else {
            //重复点击
            SWLog.d("重复点击");
            // The method body is skipped, and a new Object is returned in place of its result.
            return  new Object();
        }
    }
}
