/*
 * Declares UserAuth, a method annotation with no members, kept at runtime so reflection or aspects
 * can read it.
 */
package com.quataro.zhuansong.external.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface UserAuth {

}
