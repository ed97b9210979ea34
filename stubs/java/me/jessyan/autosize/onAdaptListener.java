/*
 * Stand-in for AndroidAutoSize 1.1.x (me.jessyan.autosize): what the library tells before and after
 * it adapts an Activity or Fragment. The stand-in adapts nothing, so it never calls one.
 */
package me.jessyan.autosize;

import android.app.Activity;

public interface onAdaptListener {

    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
