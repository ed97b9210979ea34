/*
 * Stand-in for AndroidAutoSize 1.1.x (me.jessyan.autosize): told before and after each Activity
 * (and, with custom fragments on, each Fragment) is adapted.
 */
package me.jessyan.autosize;

import android.app.Activity;

public interface onAdaptListener {

    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
