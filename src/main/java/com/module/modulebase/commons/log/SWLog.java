/*
 * Logging entry points for debug, error and info, with or without a tag. Every method body is
 * empty, so calls produce no output.
 */
package com.module.modulebase.commons.log;

public class SWLog {

    public final static String TAG = "SWLog";

    public enum SWLogEnum {
        d, e, i
    }

    public static void d(String msg) {
    }

    public static void e(String msg) {
    }

    public static void i(String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }

    private static void log(SWLogEnum type, String tag, String msg) {
    }

}
