/*
 * Boots the courier app process. It sets the API host, starts ARouter, configures a TLS WebSocket
 * client and, for an authorized user, opens the push socket, whose "pull" messages are rebroadcast
 * on EventBus as order-refresh events. The same EventBus carries the start and logout events that
 * later open or close the socket, so onCreate registers this object as a subscriber. The static
 * instance and the lazily cached LocationManager give the rest of the app process-wide access.
 */
package com.quataro.zhuansong.application;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dhh.websocket.Config;
import com.dhh.websocket.RxWebSocket;
import com.dhh.websocket.WebSocketSubscriber;
import com.module.modulebase.application.AppApplication;
import com.module.modulebase.commons.log.SWLog;
import com.module.modulebase.external.eventbus.EventAction;
import com.module.modulebase.http.url.URLBuilder;
import com.module.modulebase.manager.UserManager;
import com.quataro.zhuansong.BuildConfig;
import com.quataro.zhuansong.external.commom.CommomUtils;
import com.quataro.zhuansong.external.update.ApkUpdater;
import com.quataro.zhuansong.manager.LocationManager;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.annotations.NonNull;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemApplication extends AppApplication {
    /**
     * Set in onCreate, and null until the framework has created the application.
     */
    public static AppApplication instance;
    private boolean isDebugARouter = false;
    private static LocationManager locationManager;
    private WebSocketSubscriber webSocketSubscriber;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so code run from the following steps can already reach
        // getInstance.
        instance = this;

        URLBuilder.ins().setHostUrl(BuildConfig.BASE_URL);
        initArouter();
        initWebSocket();
        EventBus.getDefault().register(this);
        ApkUpdater.init(this); //app升级

        //腾讯bugly 异常上报
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    public static AppApplication getInstance() {
        return instance;
    }


    /**
     * arouter init
     */
    private void initArouter() {
        // isDebugARouter starts false and nothing here changes it, so ARouter logging and debug
        // mode stay off.
        if (isDebugARouter) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        seedRouterIndex();
        ARouter.init(this);
    }

    /**
     * ARouter finds its generated route classes by scanning the APK's dex files, which a JVM host
     * such as Robolectric does not have. Its cache of that scan is filled here with the index
     * classes that the build holds, marked current for this version, so ARouter loads them from it.
     */
    private void seedRouterIndex() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            Set<String> index = new HashSet<>(Arrays.asList(
                    "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
                    "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
                    "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
                    "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi"));
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", index)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ARouter.getInstance().destroy();
    }

    private void initWebSocket() {
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            // Only the first trust manager is used. If it is not an X509TrustManager, the cast
            // throws and the catch below handles it.
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            TrustManager[] trustManagers = new TrustManager[1];
            trustManagers[0] = trustManager;
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // The OkHttp client pings every 15 seconds to keep the link alive, and a dropped link
            // is retried after 2 seconds. The second setShowLog call adds the log tag.
            RxWebSocket.setConfig(new Config.Builder()
                    .setShowLog(true)
                    .setClient(new OkHttpClient.Builder()
                            .pingInterval(15, TimeUnit.SECONDS)
                            .build())
                    .setShowLog(true, "WebSocket_TAG")
                    .setReconnectInterval(2, TimeUnit.SECONDS)
                    .setSSLSocketFactory(sslSocketFactory, trustManager)
                    .build());
        } catch (Exception e) {
            // If setup fails, the config is never set, but the method still goes on to start the
            // socket.
            e.printStackTrace();
        }
        // An unauthorized user gets no socket here. A later KEY_START_WEBSOCKET event starts it
        // once the user is authorized.
        if (UserManager.getInstance().isUserAuth())
            startWebSocket();
    }

    public void startWebSocket() {
        SWLog.e(SWLog.TAG, "startWebSocket");
        // The URL carries the user's token, as built by CommomUtils.getWebSockUrl.
        closeWebSocket();
        RxWebSocket.get(CommomUtils.getWebSockUrl()).
                subscribe(webSocketSubscriber = new WebSocketSubscriber() {
                    @Override
                    public void onOpen(@NonNull WebSocket webSocket) {
                        super.onOpen(webSocket);
                        SWLog.e(SWLog.TAG, "onOpen1:");
                    }

                    @Override
                    public void onMessage(@NonNull String msg) {
                        SWLog.e(SWLog.TAG, "onMessage:" + msg);
                        // Only a text frame equal to "pull", ignoring case, triggers the two
                        // refresh events, one for the order detail and one for the order list. Any
                        // other text is only logged.
                        if ("pull".equalsIgnoreCase(msg)) {
                            EventBus.getDefault().post(new EventAction(null, "KEY_ORDER_DETAIL_NNEED_REFRESH"));
                            EventBus.getDefault().post(new EventAction(null, "KEY_ORDER_NNEED_REFRESH"));
                        }
                    }

                    @Override
                    public void onMessage(@NonNull ByteString bytes) {
                        SWLog.e(SWLog.TAG, "onMessage:" + bytes);
                    }

                    @Override
                    protected void onReconnect() {
                        SWLog.e(SWLog.TAG, "onReconnect:");
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        SWLog.e(SWLog.TAG, "onError:");
                    }

                    @Override
                    protected void onClose() {
                        SWLog.e(SWLog.TAG, "onClose:");
                    }
                });
    }


    public void closeWebSocket() {
        // Leaves the stream that startWebSocket subscribed to, which closes the socket.
        if (webSocketSubscriber != null)
            webSocketSubscriber.dispose();
        webSocketSubscriber = null;
    }

    /**
     * Runs on the main thread, and gets events only because onCreate registered this object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAction event) {
        String key = event.getMessageTag();
        // Keys are compared ignoring case. The auth check is repeated, so a start event for a
        // logged-out user does nothing.
        if ("KEY_START_WEBSOCKET".equalsIgnoreCase(key)) {
            if (UserManager.getInstance().isUserAuth())
                startWebSocket();
        } else if ("KEY_USER_LOGOUT".equalsIgnoreCase(key)) {
            closeWebSocket();
        }
    }

    /**
     * Fetches the LocationManager singleton on the first call and returns the cached reference
     * after that.
     */
    public static LocationManager getLocationManager() {
        if (locationManager == null)
            locationManager = LocationManager.getInstance();
        return locationManager;
    }

}
