/*
 * Activity registry used by ActivityBase: tracks the created activities and the one in front, and
 * finishes them on exit. The stack itself is AppActivityManager's; this class keeps, per activity,
 * the WeakReference it pushed there (AppActivityManager removes entries by that reference), in a
 * WeakHashMap so that no activity is kept alive by the registry.
 */
package com.module.modulebase.manager;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final Map<Activity, WeakReference<Activity>> tasks = new WeakHashMap<>();
    private WeakReference<Activity> currentActivity;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    /**
     * Nothing to set up; kept because ActivityBase calls it.
     */
    public AppManager init(Application application) {
        return this;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity == null || tasks.containsKey(activity)) {
            return;
        }
        WeakReference<Activity> task = new WeakReference<>(activity);
        tasks.put(activity, task);
        AppActivityManager.getInstance().pushTask(task);
    }

    public synchronized void removeActivity(Activity activity) {
        WeakReference<Activity> task = tasks.remove(activity);
        if (task != null) {
            AppActivityManager.getInstance().removeTask(task);
        }
    }

    /**
     * null clears it (ActivityBase does so in onStop).
     */
    public void setCurrentActivity(Activity activity) {
        currentActivity = activity == null ? null : new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * Finishes every tracked activity except those of exactly the class excluded (e.g. the login
     * screen keeps MainActivity and closes everything else, itself included).
     */
    public synchronized void killAll(Class<?> excluded) {
        for (Activity activity : new ArrayList<>(tasks.keySet())) {
            if (activity == null || activity.getClass() == excluded) {
                continue;
            }
            removeActivity(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every tracked activity. The process itself is left to the system.
     */
    public synchronized void appExit() {
        AppActivityManager.getInstance().popAllActivity();
        tasks.clear();
        currentActivity = null;
    }
}
