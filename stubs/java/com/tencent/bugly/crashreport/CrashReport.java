// Stand-in for Tencent Bugly's crash reporting (com.tencent.bugly.crashreport), a reporting
// service that is not rebuilt here: it takes the app id it is given and reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String id, boolean isDebug) {
    }
}
