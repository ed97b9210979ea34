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

    private final Stack<WeakReference<Activity>> activities = new Stack<>();

    private AppActivityManager() {
    }

    public static AppActivityManager getInstance() {
        if (instance == null) {
            instance = new AppActivityManager();
        }
        return instance;
    }

    public void pushTask(WeakReference<Activity> task) {
        activities.push(task);
    }

    /**
     * WeakReference does not override equals, so this removes an entry only when given the same
     * reference object that was pushed.
     */
    public void removeTask(WeakReference<Activity> task) {
        activities.remove(task);
    }

    public void removeTask(int taskIndex) {
        // Indices at or past the size are ignored instead of throwing.
        if (activities.size() > taskIndex) {
            activities.remove(taskIndex);
        }
    }

    //Finishes every activity above the bottom one of the stack
    public void removeToTop() {
        // Activities are finished but their entries are not removed, so the stack keeps them until
        // removeTask or popAllActivity.
        for(int i = activities.size() - 1;i >= 1;i--) {
            if (activities.get(i).get() != null && !activities.get(i).get().isFinishing()) {
                activities.get(i).get().finish();
            }
        }
    }

    /**
     * finish所有Activity
     */
    public void popAllActivity() {
        if (null != activities && activities.size() > 0) {
            for (int i = 0; i < activities.size(); i++) {
                if (null != activities.get(i) && null != activities.get(i).get()) {
                    if (!activities.get(i).get().isFinishing()) {
                        activities.get(i).get().finish();
                    }
                }
            }
        }
        activities.clear();
    }
}
