/*
 * Forwards log lines from JS to Logger under the tag PicoAlogModule. writeAlog maps a numeric JS
 * level to debug, info, warn or error, and always resolves its promise with true. The constructor
 * registers the module for host lifecycle callbacks, which only log, and onHostDestroy unregisters
 * it.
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

public final class PicoAlogModule extends ReactContextBaseJavaModule implements LifecycleEventListener, TurboModule {
    private static final String TAG = "PicoAlogModule";

    public static final Companion Companion = new Companion();

    public PicoAlogModule(ReactApplicationContext reactContext) {
        super(reactContext);

        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    public final void writeAlog(String tag, double level, String log, String fileName, String funcName, double line, Promise promise) {
        // 超出 int 范围的级别按 warn 处理
        int newLevel = 3;
        double curLevel = level;
        // The cast truncates, so 2.9 becomes 2 (info); NaN fails this comparison and stays 3
        // (warn), as does 1e10.
        if (curLevel <= Integer.MAX_VALUE) {
            newLevel = (int)curLevel;
        }
        // line arrives as a double, so 12 prints as 12.0.
        String outputStr = "writeAlog tag:" + tag + " log:" + log + " fileName:" +
                fileName + " funcName:" + funcName + " line:" + line;

        switch (newLevel) {
            case 1:
                Logger.d(TAG, outputStr);
                break;
            case 2:
                Logger.i(TAG, outputStr);
                break;
            case 3:
                Logger.w(TAG, outputStr);
                break;
            case 4:
                Logger.e(TAG, outputStr);
                break;
            // Levels outside 1 to 4, such as 0 or 5, log nothing but still resolve true.
            default:
        }

        AppUtilsKt.resolveSuccess(promise, Boolean.TRUE);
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

        // Removes the listener added in the constructor, so the context no longer holds this
        // module.
        getReactApplicationContext().removeLifecycleEventListener(this);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
