/*
 * Stand-in for AndroidAutoSize 1.1.x (me.jessyan.autosize): entry point; initialises AutoSizeConfig
 * for the application.
 */
package me.jessyan.autosize;

import android.app.Application;
import android.content.Context;

public final class AutoSize {

    private AutoSize() {
    }

    public static void initCompatMultiProcess(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app instanceof Application) {
            AutoSizeConfig.getInstance().init((Application) app);
        }
    }
}
