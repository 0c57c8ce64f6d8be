/*
 * Forwards analytics events from JavaScript to the ITracker service found through ServiceManager.
 * onEvent turns the event map into a JSONObject, logs it, and calls track. It then resolves the
 * promise with a map of code 0, message "success" and a data entry. The module registers as a
 * lifecycle listener in its constructor and removes itself on host destroy.
 */
package com.quasavex.assistant.friend.module;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.ITracker;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import org.json.JSONObject;

public final class RNTrackerModule extends ReactContextBaseJavaModule implements LifecycleEventListener, TurboModule {

    private static final String TAG = "PicoTrackerModule";

    public static final Companion Companion = new Companion();

    public RNTrackerModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        reactApplicationContext.addLifecycleEventListener(this);
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    public final void onEvent(String eventName, ReadableMap eventMap, Promise promise) {
        // eventMap must not be null, because toHashMap is called on it directly.
        JSONObject jsonObject = new JSONObject(eventMap.toHashMap());
        Logger.i(TAG, "onEvent:" + eventName + " " + jsonObject + " executeTime:" + System.currentTimeMillis());
        ((ITracker) ServiceManager.getService(ITracker.class)).track(eventName, jsonObject);
        // Resolve with {code, message, data} where data is put by its type
        Boolean data = Boolean.TRUE;
        // With data fixed to Boolean.TRUE, the type checks below reach the Boolean branch, giving
        // {code: 0, message: "success", data: true}.
        WritableMap result = Arguments.createMap();
        result.putInt("code", 0);
        result.putString("message", "success");
        if ((Object) data instanceof WritableMap) {
            result.putMap("data", (WritableMap) (Object) data);
        } else if ((Object) data instanceof WritableArray) {
            result.putArray("data", (WritableArray) (Object) data);
        } else if ((Object) data instanceof String) {
            result.putString("data", (String) (Object) data);
        } else if ((Object) data instanceof Integer) {
            result.putInt("data", (Integer) (Object) data);
        } else if ((Object) data instanceof Double) {
            result.putDouble("data", (Double) (Object) data);
        } else if (data instanceof Boolean) {
            result.putBoolean("data", data);
        } else {
            result.putNull("data");
        }
        // The promise resolves only after track returns. The tracker is called before the result
        // is built.
        promise.resolve(result);
    }

    @Override
    public String getName() {
        // The name JavaScript uses to look up this module.
        return "TrackerModule";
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
        // Removing the listener here balances the registration in the constructor.
        getReactApplicationContext().removeLifecycleEventListener(this);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
