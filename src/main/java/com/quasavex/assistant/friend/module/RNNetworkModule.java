/*
 * Gives React Native JavaScript three things: a network-availability check, a GET or POST request
 * that settles a promise, and fixed environment constants. A static initializer builds the
 * constants once, when the class loads. fetch builds a TTNetUtils call, attaches a
 * DefaultResponseCallback subclass that holds the promise, and enqueues it. Both callback paths
 * end either in callBackData or in AppUtilsKt.resolveWithMessage with code -1. The module
 * registers itself as a lifecycle listener in the constructor and removes itself in onHostDestroy.
 */
package com.quasavex.assistant.friend.module;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;
import com.quasavex.assistantphone.base.utils.TTNetUtils;

import app.bootstrap.TestModeManager;
import app.forum.style.AppUtilsKt;
import app.network.callback.DefaultResponseCallback;
import app.network.util.NetworkUtils2;
import app.shared.utils.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class RNNetworkModule extends ReactContextBaseJavaModule implements LifecycleEventListener, TurboModule {

    private static final String TAG = "PicoNetworkModule";
    private static final int UNKOWN_CODE = -1;
    public static final Companion Companion = new Companion();
    private static final Map<String, Object> moduleConstants;

    static {
        // Boe mode is checked before pre-release, so if both flags are set the result is "boe". If
        // neither is set, the result is "prod".
        String networkEnv = TestModeManager.isBoeMode() ? "boe" : TestModeManager.isPreReleaseMode() ? "ppe" : "prod";
        Pair<String, String> networkEnvPair = new Pair<>("networkEnv", networkEnv);
        // Load the run mode env from the test mode preferences when it is not cached yet
        if (TestModeManager.runModeEnv.length() == 0) {
            Application application = TestModeManager.application;
            SharedPreferences preferences = application == null ? null : application.getSharedPreferences("test_mode_manager_sp", Context.MODE_PRIVATE);
            String savedEnv = preferences == null ? null : preferences.getString("key_run_mode_env", TestModeManager.defaultRunModeEnv);
            TestModeManager.runModeEnv = savedEnv == null ? TestModeManager.defaultRunModeEnv : savedEnv;
        }
        // The map takes the runModeEnv string as it is at class-load time. A later change to
        // TestModeManager.runModeEnv is not reflected in getConstants.
        moduleConstants = MapsKt.mapOf(networkEnvPair, new Pair<>("x-tt-env", TestModeManager.runModeEnv));
    }


    public RNNetworkModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        // Paired with the removal in onHostDestroy, so the context drops its reference to this
        // module when the host is destroyed.
        reactApplicationContext.addLifecycleEventListener(this);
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

    @ReactMethod(isBlockingSynchronousMethod = false)
    @SuppressLint("MissingPermission")
    public final void networkIsAvailable(Promise promise) {
        AppUtilsKt.resolveSuccess(promise, NetworkUtils2.isNetworkAvailable(getReactApplicationContext()));
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    public final void fetch(String url, String method, ReadableMap data, ReadableMap options, final Promise promise) {
        Logger.i(TAG, "fetch:" + url + " " + method + " " + data + " " + options);
        Call<String> call;
        DefaultResponseCallback callback;
        if ("POST".equals(method)) {
            HashMap<String, Object> map = null;
            // Only an options entry named "map" that is a HashMap is kept. Any other value, or
            // missing options, leaves map null. The result is passed unchanged to TTNetUtils.post.
            Object valueObj = options == null || (map = options.toHashMap()) == null?null:map.get("map");
            map = valueObj instanceof HashMap ? (HashMap<String, Object>) valueObj : null;
            Map<String, Object> body = null;
            if (data != null) {
                body = data.toHashMap();
                HashMap<String, Object> converted = new HashMap<>();
                try {
                    for (Map.Entry<String, Object> entry : body.entrySet()) {
                        Object value = AppUtilsKt.normalizeNumbers(entry.getValue());
                        converted.put(entry.getKey(), value);
                    }
                    body = converted;
                } catch (Exception e) {
                    Logger.d("ReadableMapExt", "map convert error:" + e);
                }
            }
            // With data null, body is null here, and that null is what is serialized.
            String jsonBody = JsonUtils.toJson(body);
            Logger.d(TAG, "jsonBody:" + jsonBody);
            call = TTNetUtils.post(true, url, null, (Map) map, jsonBody);
            callback = new DefaultResponseCallback() {

                @Override
                public void onResponse(Call<String> call1, SsResponse<String> ssResponse) {
                    // The superclass handler runs first, then the promise is settled from the
                    // response.
                    super.onResponse(call1, ssResponse);
                    callBackData(ssResponse, promise, "POST");
                }

                @Override
                public void onFailure(Call<String> call1, Throwable throwable) {
                    Logger.e(TAG, "post onFailure:" + throwable);
                    super.onFailure(call1, throwable);
                    AppUtilsKt.resolveWithMessage(promise, UNKOWN_CODE, "post onFailure:" + throwable);
                }
            };
        } else if ("GET".equals(method)) {
            // GET sends only the URL. The data and options arguments are not used on this path.
            call = TTNetUtils.get(true, url, null, null, null);
            callback = new DefaultResponseCallback() {

                @Override
                public void onFailure(Call<String> call1, Throwable th) {
                    super.onFailure(call1, th);
                    Logger.e(TAG, "get onFailure:" + th);
                    AppUtilsKt.resolveWithMessage(promise, UNKOWN_CODE, "get onFailure:" + th);
                }

                @Override
                public void onResponse(Call<String> call1, SsResponse<String> ssResponse) {
                    super.onResponse(call1, ssResponse);
                    callBackData(ssResponse, promise, "GET");
                }
            };
        } else {
            // The match is exact and case-sensitive, so "post" or "PUT" lands here. The return is
            // needed because no call or callback has been built.
            AppUtilsKt.resolveWithMessage(promise, UNKOWN_CODE, "not support method.");
            return;
        }
        // The request runs asynchronously. The promise is settled later in onResponse or
        // onFailure, not before fetch returns.
        call.enqueue(callback);
    }

    /**
     * Three outcomes. A successful response resolves with the body string. An unsuccessful one
     * passes the HTTP status (for example 404) with the body as the message. A null response
     * passes -1. An exception thrown anywhere inside is also reported with -1.
     */
    private void callBackData(SsResponse<String> ssResponse, Promise promise, String method) {
        try {
            Logger.i(TAG, method + " callBackData:" + (ssResponse == null ? null : ssResponse.body()));
            if (ssResponse != null) {
                if (ssResponse.isSuccessful()) {
                    promise.resolve(ssResponse.body());
                } else {
                    int code = ssResponse.code();
                    String msg = ssResponse.body();
                    AppUtilsKt.resolveWithMessage(promise, code, msg);
                }
            } else {
                AppUtilsKt.resolveWithMessage(promise, UNKOWN_CODE, "response is null.");
            }
        } catch (Exception e) {
            Logger.e(TAG, "callBackData error:" + e);
            AppUtilsKt.resolveWithMessage(promise, UNKOWN_CODE, "callBackData error:" + e);
        }
    }

    @Override
    public String getName() {
        // This is the name JavaScript uses to look the module up, and it differs from the class
        // name.
        return "PicoNetworkModule";
    }

    @Override
    public boolean hasConstants() {
        return true;
    }

    @Override
    public Map<String, Object> getConstants() {
        // Every call returns the same map built in the static initializer.
        return moduleConstants;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
