/*
 * Lets JavaScript check a permission state and open the system settings screen.
 * checkPermissionEnable resolves with the result of PermissionUtils.isPermissionEnabled.
 * openSystemSettings hands an OpenSettingsAction to MainThreadUtils, which opens the settings and
 * then resolves the promise with true. The module registers as a lifecycle listener in its
 * constructor and removes itself on host destroy.
 */
package com.quasavex.assistant.friend.module;

import com.bytedance.android.standard.tools.logging.Logger;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import app.forum.style.AppUtilsKt;
import app.base.runtime.env.permission.PermissionUtils;
import util.thread.MainThreadUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RNSystemPermissionModule extends ReactContextBaseJavaModule implements LifecycleEventListener, TurboModule {

    private static final String TAG = "RNSystemPermissionModule";

    public static final Companion Companion = new Companion();


    public RNSystemPermissionModule(final ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return "SystemPermissionModule";
    }

    @Override
    public void onHostResume() {
        Logger.i(TAG, "onHostResume");
    }

    @Override
    public void onHostPause() {
        Logger.i(TAG, "onHostPause");
    }

    @Override
    public void onHostDestroy() {
        Logger.i(TAG, "onHostDestroy");
        getReactApplicationContext().removeLifecycleEventListener(this);
    }

    // true表示有权限
    @ReactMethod(isBlockingSynchronousMethod = false)
    public final void checkPermissionEnable(double type, Promise promise) {
        // The check takes only the application context. The type argument appears in the log line.
        boolean has = PermissionUtils.isPermissionEnabled(getReactApplicationContext());
        Logger.i(TAG, "checkPermissionEnable:" + has + " type:" + type);
        AppUtilsKt.resolveSuccess(promise, has);
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    public final void openSystemSettings(Promise promise) {
        // The settings screen is opened from the main thread. The promise settles only when that
        // queued action runs, not when this method returns.
        MainThreadUtils.runOnMainThread(new OpenSettingsAction(promise));
    }

    /**
     * A non-static inner class, so invoke can use the enclosing module's
     * getReactApplicationContext. Passing 0 to Lambda marks it as taking no arguments.
     */
    private class OpenSettingsAction extends Lambda<Unit> implements Function0<Unit> {
        private final Promise promise;

        OpenSettingsAction(Promise promise){
            super(0);
            this.promise = promise;
        }

        /**
         * Invoked when the function is called with no parameters.
         */
        @Override
        public Unit invoke() {
            Logger.i(TAG,"openSystemSettings");
            PermissionUtils.openSystemSettings(
                    getReactApplicationContext());
            // Resolves true as soon as openSystemSettings returns. The value does not reflect what
            // the user does in the settings screen.
            AppUtilsKt.resolveSuccess(promise, true);
            return Unit.INSTANCE;
        }
    };

    public static final class Companion {
        private Companion() {
        }
    }
}
