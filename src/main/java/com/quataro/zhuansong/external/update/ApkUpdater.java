/*
 * Checks the Android entry of the upgrade list against the installed version and, when the
 * server's is newer, asks the user, downloads the APK with OkHttp into the app's files dir and
 * hands it to the system installer. Every outcome is reported to the IUpdateCallback on the main
 * thread (see IUpdateCallback for which call ends a check). init must run in
 * Application.onCreate: it keeps the application; the question and the download progress are shown
 * over the activity AppManager records as current.
 */
package com.quataro.zhuansong.external.update;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.module.modulebase.application.AppApplication;
import com.module.modulebase.manager.AppManager;
import com.quataro.zhuansong.external.update.callback.IUpdateCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApkUpdater {

    public static final int ERROR_NO_URL = 1;          //没有下载地址
    public static final int ERROR_DOWNLOAD = 2;        //下载失败
    public static final int ERROR_INSTALL = 3;         //无法打开安装程序
    public static final int ERROR_FORCE_REFUSED = 4;   //拒绝强制更新
    public static final int ERROR_NO_ACTIVITY = 5;     //没有可以显示提示的页面
    public static final int ERROR_CANCEL = 6;          //用户取消

    private static final String APK_DIR = "apk";
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private static Application sApplication;
    private static OkHttpClient sClient;

    private final IUpdateCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Call downloadCall;
    private ProgressDialog progressDialog;

    public static void init(Application application) {
        sApplication = application;
    }

    private ApkUpdater(Builder builder) {
        this.callback = builder.callback;
    }

    /**
     * Compares bean with the installed version and, when it is newer, asks the user first. Runs on
     * the main thread with a callback set (ActivitySplash does both); isSilent is only passed on to
     * the callback.
     */
    public void check(VersionBean.Bean bean, boolean isSilent) {
        if (bean == null) {
            callback.onSuccess(false, false, null, isSilent);
            return;
        }
        String version = bean.getVersion_name();
        boolean needUpdate = isNewer(bean);
        callback.onSuccess(true, needUpdate, version, isSilent);
        if (!needUpdate) {
            return;
        }
        if (TextUtils.isEmpty(bean.getUrl())) {
            callback.onFailed(true, false, isSilent, version, ERROR_NO_URL, isForce(bean));
            return;
        }
        askUser(bean);
    }

    private static boolean isForce(VersionBean.Bean bean) {
        return bean.getIs_force() == 1;
    }

    /**
     * Newer by version_code when the server sent one, otherwise by version_name compared part by
     * part, e.g. "1.2.10" is newer than "1.2.9".
     */
    private static boolean isNewer(VersionBean.Bean bean) {
        if (bean.getVersion_code() > 0) {
            return bean.getVersion_code() > AppApplication.APP_VERSION_CODE;
        }
        return compareVersionName(bean.getVersion_name(), AppApplication.APP_VERSION_NAME) > 0;
    }

    private static int compareVersionName(String v1, String v2) {
        if (TextUtils.isEmpty(v1)) {
            return TextUtils.isEmpty(v2) ? 0 : -1;
        }
        if (TextUtils.isEmpty(v2)) {
            return 1;
        }
        String[] parts1 = v1.split("\\.");
        String[] parts2 = v2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int n1 = i < parts1.length ? parseNumber(parts1[i]) : 0;
            int n2 = i < parts2.length ? parseNumber(parts2[i]) : 0;
            if (n1 != n2) {
                return n1 > n2 ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parseNumber(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        try {
            return TextUtils.isEmpty(digits) ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The activity the user is looking at, as ActivityBase records it in AppManager.
     */
    private static Activity topActivity() {
        Activity activity = AppManager.getAppManager().getCurrentActivity();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    /**
     * A forced update offers only updating or leaving the app; leaving is reported as a failure
     * of a forced update, not as a cancel, so the caller does not go on without it.
     */
    private void askUser(final VersionBean.Bean bean) {
        final String version = bean.getVersion_name();
        final boolean force = isForce(bean);
        Activity activity = topActivity();
        if (activity == null) {
            callback.onFailed(true, false, false, version, ERROR_NO_ACTIVITY, force);
            return;
        }
        String message = "发现新版本" + (TextUtils.isEmpty(version) ? "" : " V" + version);
        if (!TextUtils.isEmpty(bean.getContent())) {
            message = message + "\n\n" + bean.getContent();
        }
        new AlertDialog.Builder(activity)
                .setTitle("版本更新")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(bean);
                    }
                })
                .setNegativeButton(force ? "退出应用" : "以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (force) {
                            callback.onFailed(true, false, false, version, ERROR_FORCE_REFUSED, true);
                        } else {
                            callback.onFailed(true, true, false, version, ERROR_CANCEL, false);
                        }
                    }
                })
                .show();
    }

    private static File apkFile(VersionBean.Bean bean) {
        File dir = new File(sApplication.getFilesDir(), APK_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = bean.getVersion_code() > 0 ? String.valueOf(bean.getVersion_code()) : bean.getVersion_name();
        return new File(dir, "update_" + name + ".apk");
    }

    private static OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * Downloads into a temporary file that is renamed once complete, so a broken download is
     * never installed. The download shows its progress; unless forced it can be cancelled, which
     * is reported as a cancel.
     */
    private void download(final VersionBean.Bean bean) {
        final String version = bean.getVersion_name();
        final boolean force = isForce(bean);
        if (sApplication == null) {
            callback.onFailed(true, false, false, version, ERROR_DOWNLOAD, force);
            return;
        }
        final File file = apkFile(bean);
        final File tempFile = new File(file.getPath() + ".tmp");
        Request request = new Request.Builder().url(bean.getUrl()).build();
        downloadCall = client().newCall(request);
        showProgress(version, force);
        downloadCall.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                onDownloadFailed(call, version, force);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    writeFile(body, tempFile);
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!tempFile.renameTo(file)) {
                        throw new IOException("rename failed");
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A cancel pressed just as the download ended has been reported.
                            if (call.isCanceled()) {
                                return;
                            }
                            dismissProgress();
                            install(file, version, force);
                        }
                    });
                } catch (IOException e) {
                    tempFile.delete();
                    onDownloadFailed(call, version, force);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void onDownloadFailed(Call call, final String version, final boolean force) {
        // A cancelled call has already been reported by the cancel button.
        if (call.isCanceled()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                callback.onFailed(true, false, false, version, ERROR_DOWNLOAD, force);
            }
        });
    }

    private void writeFile(ResponseBody body, File target) throws IOException {
        long total = body.contentLength();
        long written = 0;
        int lastPercent = -1;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                written += len;
                if (total > 0) {
                    final int percent = (int) (written * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null) {
                                    progressDialog.setProgress(percent);
                                }
                            }
                        });
                    }
                }
            }
            out.flush();
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    private void showProgress(final String version, boolean force) {
        Activity activity = topActivity();
        if (activity == null) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("正在下载新版本");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        if (!force) {
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (downloadCall != null) {
                        downloadCall.cancel();
                    }
                    progressDialog = null;
                    callback.onFailed(true, true, false, version, ERROR_CANCEL, false);
                }
            });
        }
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity holding it is already gone.
            }
            progressDialog = null;
        }
    }

    private void install(File file, String version, boolean force) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(apkUri(file), APK_MIME_TYPE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sApplication.startActivity(intent);
            callback.onCompleted();
        } catch (Exception e) {
            callback.onFailed(true, false, false, version, ERROR_INSTALL, force);
        }
    }

    /**
     * A content Uri from the FileProvider "<package>.fileprovider" that the manifest declares
     * (paths in res/xml/apk_updater_paths.xml).
     */
    private static Uri apkUri(File file) {
        return FileProvider.getUriForFile(sApplication, sApplication.getPackageName() + ".fileprovider", file);
    }

    public static class Builder {

        private IUpdateCallback callback;

        public Builder setCallback(IUpdateCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Kept for callers; there is no silent download, so the Wi-Fi state is never checked.
         */
        public Builder setCheckWiFiState(boolean checkWiFiState) {
            return this;
        }

        public ApkUpdater builder() {
            return new ApkUpdater(this);
        }
    }
}
