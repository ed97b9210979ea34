/*
 * Stand-in for RxPermissions 0.10.x (com.tbruyelle.rxpermissions2): a view-less support Fragment
 * added to the activity; it asks for permissions and receives the activity's answer in
 * onRequestPermissionsResult, which it hands to the waiting request.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.Subject;

public class RxPermissionsFragment extends Fragment {

    private static final int PERMISSIONS_REQUEST_CODE = 42;

    private final List<Request> mPending = new ArrayList<>();

    private static final class Request {
        final String[] permissions;
        final Subject<List<Permission>> subject;

        Request(String[] permissions, Subject<List<Permission>> subject) {
            this.permissions = permissions;
            this.subject = subject;
        }
    }

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    void requestPermissions(String[] permissions, Subject<List<Permission>> subject) {
        mPending.add(new Request(permissions, subject));
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE || mPending.isEmpty()) {
            return;
        }
        Request request = mPending.remove(0);
        List<Permission> result = new ArrayList<>();
        for (String name : request.permissions) {
            boolean granted = false;
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (name.equals(permissions[i])) {
                    granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    break;
                }
            }
            boolean rationale = !granted && shouldShowRequestPermissionRationale(name);
            result.add(new Permission(name, granted, rationale));
        }
        request.subject.onNext(result);
        request.subject.onComplete();
    }
}
