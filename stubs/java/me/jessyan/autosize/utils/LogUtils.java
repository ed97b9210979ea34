/*
 * Stand-in for AndroidAutoSize 1.1.x (me.jessyan.autosize): debug logging, off unless
 * AutoSizeConfig.setLog(true).
 */
package me.jessyan.autosize.utils;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "AndroidAutoSize";
    private static boolean sDebug;

    private LogUtils() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String message) {
        if (sDebug) {
            Log.d(TAG, message);
        }
    }
}
