/*
 * getUserInfo has an empty body, so calling it has no effect.
 */
package com.module.modulebase.http.engine;

public class TestRequest {
    public static void getUserInfo() {
    }
}
