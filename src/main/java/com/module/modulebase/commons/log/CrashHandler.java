/*
 * Default handler for uncaught exceptions: collects device, app and exception details into a map,
 * hands it to the CrashUploader given at init, then passes the exception on to the handler that was
 * installed before (normally the system one, which ends the process).
 */
package com.module.modulebase.commons.log;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public interface CrashUploader {
        void uploadCrashMessage(ConcurrentHashMap<String, Object> crashInfo);
    }

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private CrashUploader crashUploader;
    private Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Calling init again (e.g. for a new Application) updates the context and uploader and keeps
     * the handler found the first time, so the chain never points back at this instance.
     * restartIntent is not used: no restart is triggered after a crash.
     */
    public void init(Context context, CrashUploader crashUploader, PendingIntent restartIntent) {
        this.context = context == null ? null : context.getApplicationContext();
        this.crashUploader = crashUploader;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            if (crashUploader != null) {
                crashUploader.uploadCrashMessage(collectCrashInfo(thread, throwable));
            }
        } catch (Throwable ignored) {
            // A failing uploader must not hide the original crash.
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        } else {
            throwable.printStackTrace();
        }
    }

    private ConcurrentHashMap<String, Object> collectCrashInfo(Thread thread, Throwable throwable) {
        ConcurrentHashMap<String, Object> info = new ConcurrentHashMap<>();
        put(info, "crashTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        put(info, "threadName", thread == null ? null : thread.getName());
        put(info, "exceptionClass", throwable.getClass().getName());
        put(info, "exceptionMessage", throwable.getMessage());
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));
        put(info, "stackTrace", stackTrace.toString());

        put(info, "brand", Build.BRAND);
        put(info, "manufacturer", Build.MANUFACTURER);
        put(info, "model", Build.MODEL);
        put(info, "device", Build.DEVICE);
        put(info, "product", Build.PRODUCT);
        put(info, "fingerprint", Build.FINGERPRINT);
        put(info, "osVersion", Build.VERSION.RELEASE);
        put(info, "sdkInt", Build.VERSION.SDK_INT);

        if (context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                put(info, "packageName", packageInfo.packageName);
                put(info, "versionName", packageInfo.versionName);
                put(info, "versionCode", packageInfo.versionCode);
            } catch (Exception ignored) {
                // Version details are optional.
            }
        }
        return info;
    }

    /**
     * ConcurrentHashMap rejects null values, so absent details are left out.
     */
    private static void put(ConcurrentHashMap<String, Object> info, String key, Object value) {
        if (value != null) {
            info.put(key, value);
        }
    }
}
