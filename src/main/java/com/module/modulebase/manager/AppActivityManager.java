/*
 * Lazily created singleton that tracks activities as weak references on a stack, so the registry
 * itself never keeps a screen alive. Callers push and remove entries themselves. removeToTop and
 * popAllActivity finish the tracked activities that are still alive.
 */
package com.module.modulebase.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * 项目应用程序管理器
 * 
 */
public class AppActivityManager {

    private static final String TAG = "AppActivityManager";

    private static AppActivityManager instance;

    private final Stack<WeakReference<Activity>> activitys = new Stack<>();

    private AppActivityManager() {
    }

    public static AppActivityManager getInstance() {
        if (instance == null) {
            instance = new AppActivityManager();
        }
        return instance;
    }

    public void pushTask(WeakReference<Activity> task) {
        activitys.push(task);
    }

    /**
     * WeakReference does not override equals, so this removes an entry only when given the same
     * reference object that was pushed.
     */
    public void removeTask(WeakReference<Activity> task) {
        activitys.remove(task);
    }

    public void removeTask(int taskIndex) {
        // Indices at or past the size are ignored instead of throwing.
        if (activitys.size() > taskIndex) {
            activitys.remove(taskIndex);
        }
    }

    //Finishes every activity above the bottom one of the stack
    public void removeToTop() {
        // Activities are finished but their entries are not removed, so the stack keeps them until
        // removeTask or popAllActivity.
        for(int i = activitys.size() - 1;i >= 1;i--) {
            if (activitys.get(i).get() != null && !activitys.get(i).get().isFinishing()) {
                activitys.get(i).get().finish();
            }
        }
    }

    /**
     * finish所有Activity
     */
    public void popAllActivity() {
        if (null != activitys && activitys.size() > 0) {
            for (int i = 0; i < activitys.size(); i++) {
                if (null != activitys.get(i) && null != activitys.get(i).get()) {
                    if (!activitys.get(i).get().isFinishing()) {
                        activitys.get(i).get().finish();
                    }
                }
            }
        }
        activitys.clear();
    }
}
