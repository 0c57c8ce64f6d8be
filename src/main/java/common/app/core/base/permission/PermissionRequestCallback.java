package common.app.core.base.permission;

import android.app.Activity;

import com.facebook.react.bridge.Promise;

import app.forum.style.AppUtilsKt;
import app.permission.PermissionHelper;

/**
 * Answers a JS permission request: the promise resolves true when the permission is granted, false
 * when it is denied.
 */
public final class PermissionRequestCallback implements PermissionHelper.PermissionCallback {
    private final Promise promise;
    private final Activity activity;

    public PermissionRequestCallback(Promise promise, Activity activity) {
        this.promise = promise;
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        AppUtilsKt.resolveSuccess(promise, true);
    }

    @Override
    public void onDenied() {
        AppUtilsKt.resolveSuccess(promise, false);
    }
}
