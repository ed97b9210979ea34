/*
 * Stand-in for RxPermissions 0.10.x (com.tbruyelle.rxpermissions2): asks for runtime permissions
 * of a FragmentActivity and emits the answer. Permissions already granted
 * (ContextCompat.checkSelfPermission) are answered at once; the others are requested through a
 * view-less fragment of the activity (the activity's request path) when the Observable is
 * subscribed, and answered when the user replies.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

/**
 * Checks each permission and answers the granted ones at once. On subscription it asks for the
 * rest through a fragment of the activity, then folds all answers into one Permission.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * One Permission for all the given ones together.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        // Given no permissions, this stub emits one granted Permission with an empty name, where
        // the library throws IllegalArgumentException.
        return Observable.defer(new Callable<ObservableSource<List<Permission>>>() {
            @Override
            public ObservableSource<List<Permission>> call() {
                return request(permissions);
            }
        }).map(new Function<List<Permission>, Permission>() {
            @Override
            public Permission apply(List<Permission> list) {
                return combine(list);
            }
        });
    }

    private Observable<List<Permission>> request(String[] permissions) {
        final List<Permission> answered = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                answered.add(new Permission(permission, true, false));
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(answered);
        }
        Subject<List<Permission>> subject = ReplaySubject.create();
        Observable<List<Permission>> result = subject.map(new Function<List<Permission>, List<Permission>>() {
            @Override
            public List<Permission> apply(List<Permission> fromUser) {
                List<Permission> all = new ArrayList<>(answered);
                all.addAll(fromUser);
                return all;
            }
        });
        getFragment().requestPermissions(missing.toArray(new String[0]), subject);
        return result;
    }

    private boolean isGranted(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    private Permission combine(List<Permission> permissions) {
        List<String> names = new ArrayList<>();
        boolean granted = true;
        boolean rationale = false;
        for (Permission permission : permissions) {
            names.add(permission.name);
            granted &= permission.granted;
            if (!permission.granted && permission.shouldShowRequestPermissionRationale) {
                rationale = true;
            }
        }
        return new Permission(TextUtils.join(", ", names), granted, rationale);
    }
}
