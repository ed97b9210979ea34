/*
 * Stand-in for AndroidAutoSize 1.1.x (me.jessyan.autosize): entry point. The stand-in is config
 * only, so there is nothing to start: the screen's own density is used as is.
 */
package me.jessyan.autosize;

import android.content.Context;

public final class AutoSize {

    private AutoSize() {
    }

    public static void initCompatMultiProcess(Context context) {
    }
}
