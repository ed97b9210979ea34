// Stand-in for the RxLifecycle library (com.dhh.rxlifecycle2): binds an RxJava Observable to the
// lifetime of an activity, a support fragment or a view, so the stream is disposed when that owner
// is destroyed. Activities are followed through Application.ActivityLifecycleCallbacks registered
// by injectRxLifecycle, support fragments through FragmentManager.FragmentLifecycleCallbacks.
package com.dhh.rxlifecycle2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public final class RxLifecycle {

    private static final Map<Application, Boolean> watchedApplications = new WeakHashMap<>();
    private static final Map<FragmentManager, Boolean> watchedFragmentManagers = new WeakHashMap<>();
    private static final Map<Activity, LifecycleScope> activityScopes = new WeakHashMap<>();
    private static final Map<Fragment, LifecycleScope> fragmentScopes = new WeakHashMap<>();
    private static final Map<Fragment, LifecycleScope> fragmentViewScopes = new WeakHashMap<>();

    private RxLifecycle() {
    }

    /**
     * Starts following the activities of this application. Calling it again for the same
     * application does nothing.
     */
    public static void injectRxLifecycle(Application application) {
        if (application == null) {
            return;
        }
        synchronized (RxLifecycle.class) {
            if (watchedApplications.containsKey(application)) {
                return;
            }
            watchedApplications.put(application, Boolean.TRUE);
        }
        application.registerActivityLifecycleCallbacks(new ActivityWatcher());
    }

    /**
     * Binds to the activity behind the context. A context that is no activity (the application)
     * has no lifecycle: its streams are not bound.
     */
    public static LifecycleManager with(Context context) {
        Activity activity = findActivity(context);
        return new LifecycleManager(activity == null ? null : scopeOf(activity));
    }

    /**
     * Binds to the activity that shows the view.
     */
    public static LifecycleManager with(View view) {
        return with(view == null ? null : view.getContext());
    }

    /**
     * Binds to the fragment's view while it has one (the stream stops when the view is destroyed),
     * otherwise to the fragment itself (the stream stops when the fragment is destroyed).
     */
    public static LifecycleManager with(Fragment fragment) {
        if (fragment == null) {
            return new LifecycleManager(null);
        }
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager == null) {
            // Not added to a manager: the host activity, if any, is the nearest lifecycle.
            return with(fragment.getActivity());
        }
        watch(fragmentManager);
        synchronized (RxLifecycle.class) {
            Map<Fragment, LifecycleScope> scopes = fragment.getView() != null ? fragmentViewScopes : fragmentScopes;
            LifecycleScope scope = scopes.get(fragment);
            if (scope == null) {
                scope = new LifecycleScope();
                scopes.put(fragment, scope);
            }
            return new LifecycleManager(scope);
        }
    }

    private static LifecycleScope scopeOf(Activity activity) {
        injectRxLifecycle(activity.getApplication());
        synchronized (RxLifecycle.class) {
            LifecycleScope scope = activityScopes.get(activity);
            if (scope == null) {
                scope = new LifecycleScope();
                if (activity.isDestroyed()) {
                    // Too late to bind: a stream subscribed now is disposed at once.
                    scope.end();
                } else {
                    activityScopes.put(activity, scope);
                }
            }
            return scope;
        }
    }

    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    private static void watch(FragmentManager fragmentManager) {
        synchronized (RxLifecycle.class) {
            if (watchedFragmentManagers.containsKey(fragmentManager)) {
                return;
            }
            watchedFragmentManagers.put(fragmentManager, Boolean.TRUE);
        }
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentWatcher(), false);
    }

    private static void end(Map<?, LifecycleScope> scopes, Object owner) {
        LifecycleScope scope;
        synchronized (RxLifecycle.class) {
            scope = scopes.remove(owner);
        }
        if (scope != null) {
            scope.end();
        }
    }

    private static final class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            end(activityScopes, activity);
        }
    }

    private static final class FragmentWatcher extends FragmentManager.FragmentLifecycleCallbacks {
        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            end(fragmentViewScopes, f);
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            end(fragmentViewScopes, f);
            end(fragmentScopes, f);
        }
    }
}
