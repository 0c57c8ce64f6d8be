/*
 * Exposes fixed values to JS as module constants: appID from the IPicoAppInfo service, and
 * isOversea set to true. The map is built once when the class initializes, so the service must be
 * available by then, and later changes to the app ID are not seen. Lifecycle callbacks only log,
 * and onHostDestroy unregisters the listener the constructor added.
 */
package com.quasavex.assistant.friend.module;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.config.IPicoAppInfo;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class RNAppInfoModule extends ReactContextBaseJavaModule implements LifecycleEventListener, TurboModule {

    private static final String TAG = "PicoAppInfoModule";

    public static final Companion Companion = new Companion();

    /**
     * Static, so every module instance returns this same map from getConstants.
     */
    private static final Map<String, Object> moduleConstants;
    // 这里定义需要传给 JS 层的常量

    static {
        // mapOf builds a read-only map holding the two entries.
        moduleConstants = MapsKt.mapOf(
                new Pair<String, Object>("appID", ServiceManager.getService(IPicoAppInfo.class).getAppId()),
                new Pair<String, Object>("isOversea", Boolean.TRUE)
        );
    }

    public RNAppInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);

        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public boolean hasConstants() {
        // Reports that constants exist, paired with getConstants returning the shared map.
        return true;
    }

    @Override
    public Map<String, Object> getConstants() {
        return moduleConstants;
    }

    @Override
    public String getName() {
        return TAG;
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

    public static final class Companion {
        private Companion() {
        }
    }
}
