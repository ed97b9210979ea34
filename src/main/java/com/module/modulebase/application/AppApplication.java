/*
 * Sets up the whole process before any activity runs. A static block registers the default
 * pull-to-refresh header and footer factories. onCreate then publishes the singleton and reads the
 * package version into static fields. After that it loads init params and configures crash
 * handling, font injection and screen-unit adaptation, in that order. Other classes reach the
 * application through getInstance, which returns null until onCreate has assigned instance, so
 * callers must run after Application.onCreate.
 */
package com.module.modulebase.application;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.R;
import com.module.modulebase.commons.log.CrashHandler;
import com.module.modulebase.manager.AppManager;
import com.module.modulebase.manager.InitParamManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.calligraphy3.FontMapper;
import io.github.inflationx.viewpump.ViewPump;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.unit.Subunits;
import me.jessyan.autosize.utils.LogUtils;

public class AppApplication extends Application {

    /**
     * Assigned once in onCreate and never cleared, so it holds the live Application for the whole
     * process.
     */
    public static AppApplication instance;
    /**
     * Kept so the same PendingIntent handed to CrashHandler stays referenced by the application.
     */
    private PendingIntent restartIntent;


    /**
     * Stays 0, and APP_VERSION_NAME stays null, if initAppVersion fails to read the package info.
     */
    public static int APP_VERSION_CODE;
    // VERSION
    public static String APP_VERSION_NAME;

    //static 代码段可以防止内存泄露
    static {

        // Runs once per SmartRefreshLayout that has no header of its own, and re-applies the
        // primary colours to that layout each time.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.tv_main_color, android.R.color.white);//全局设置主题颜色
                return new MaterialHeader(context);
            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            // Same mechanism for footers; a layout that sets its own footer never calls this
            // factory.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer，默认是 BallPulseFooter
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RxLifecycle.injectRxLifecycle(this);
        // Set before the remaining init steps so that any getInstance call made during them sees a
        // non-null value.
        instance = this;
        initAppVersion();
        // Runs after initAppVersion, so the version fields are already filled when init params are
        // loaded.
        InitParamManager.getInstance().loadInitParams();
        initLog();
        initCustomFontConfig();
        configUnits();
    }

    private void configUnits() {
        // Enables pt as the subunit, so layouts written in pt are scaled by AutoSize.
        AutoSizeConfig.getInstance()
                .getUnitsManager()
                .setSupportSubunits(Subunits.PT);

        //自定义Activity或Fragment的适配方式
        AutoSizeConfig.getInstance()
                // 是否让框架支持自定义 Fragment 的适配参数, 由于这个需求是比较少见的, 所以须要使用者手动开启
                // 如果没有这个需求建议不开启
                .setCustomFragment(true)
                .setOnAdaptListener(new onAdaptListener() {
                    @Override
                    public void onAdaptBefore(Object target, Activity activity) {
                        // Logs the class name of each Activity or Fragment as AutoSize adapts it;
                        // Locale.ENGLISH keeps the format independent of the device language.
                        LogUtils.d(String.format(Locale.ENGLISH, "%s onAdaptBefore!", target.getClass().getName()));
                    }

                    @Override
                    public void onAdaptAfter(Object target, Activity activity) {
                        LogUtils.d(String.format(Locale.ENGLISH, "%s onAdaptAfter!", target.getClass().getName()));
                    }
                })
                .setLog(false);

        // Called after the configuration above so AutoSize starts with the subunit, fragment and
        // listener settings already in place.
        AutoSize.initCompatMultiProcess(this);
    }

    private void initLog() {
        //自定义上传代码
        CrashHandler.CrashUploader crashUploader = new CrashHandler.CrashUploader() {
            @Override
            public void uploadCrashMessage(ConcurrentHashMap<String, Object> crashInfo) {
            }
        };

        Intent intent = new Intent();
        intent.setClassName("net.sourceforge.commons.log.CrashHandler", "net.sourceforge.UI.activity.ActivityMain");
        // NEW_TASK is required because the activity is launched from the application context
        // rather than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and flags 0 are passed as they stand.
        restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);

        CrashHandler.getInstance().init(this, crashUploader, restartIntent);//需要在Application中注册，为了要在程序启动器就监控整个程序。
    }

    public static AppApplication getInstance() {
        return instance;
    }



    public void exit() {
        AppManager.getAppManager().appExit();
    }

    /**
     * 初始化字体
     */
    private void initCustomFontConfig() {
        // The interceptor only affects views inflated through a ViewPump-wrapped context, which
        // ActivityBase sets up in attachBaseContext.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/PingFang_Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .setFontMapper(new FontMapper() {
                                    @Override
                                    public String map(String s) {
                                        return s;
                                    }
                                })
                                .build()))
                .build());
    }


    /**
     * 获取当前的版本号
     */
    private void initAppVersion() {
        PackageManager manager = getPackageManager();
        try {
            // Flags 0 request only the basic PackageInfo, which is enough for versionName and
            // versionCode.
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            APP_VERSION_NAME = info.versionName;
            APP_VERSION_CODE = info.versionCode;

        } catch (Exception e) {
            // The failure is only printed; startup continues with the default version values.
            e.printStackTrace();
        }
    }
}
