/*
 * JS-facing navigation bridge. open, close and testRoute only log and post OpenSchemaTask,
 * CloseActivityTask or StartRNActivityTask to the main thread, and each task later resolves the
 * promise. The tab bar methods resolve success immediately, and getNavigationBarHeight answers
 * directly on the calling thread. getConstants publishes event and key names for JS, and the
 * module registers for host lifecycle callbacks in its constructor and removes itself on destroy.
 */
package com.quasavex.assistant.friend.module;

import android.app.Activity;
import android.view.View;

import com.bytedance.android.standard.tools.logging.Logger;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import app.forum.style.AppUtilsKt;
import util.thread.MainThreadUtils;
import app.lib.ui.page.activity.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

public final class RNNavigationModule extends ReactContextBaseJavaModule implements LifecycleEventListener, TurboModule {
    private static final String TAG = "RNNavigationModule";

    private static final String EVENT_PAGE_LIFECYCLE_STATE_CHANGE = "EVENT_PAGE_LIFECYCLE_STATE_CHANGE";

    /**
     * Static and volatile, so a value written by another thread is seen here. This class only
     * reads it, so it stays 0 until something else assigns it.
     */
    public static volatile int navHeight;

    public static final Companion Companion = new Companion();

    public RNNavigationModule(ReactApplicationContext reactContext) {
        super(reactContext);

        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> result = new HashMap<>();
        // Each key maps to its own name, letting JS read the exact strings from the constants
        // instead of repeating them.
        result.put(EVENT_PAGE_LIFECYCLE_STATE_CHANGE, EVENT_PAGE_LIFECYCLE_STATE_CHANGE);
        result.put("ON_COMPONENT_APPEAR", "ON_COMPONENT_APPEAR");
        result.put("ON_COMPONENT_DISAPPEAR", "ON_COMPONENT_DISAPPEAR");
        result.put("KEY_COMPONENT_ID", "KEY_COMPONENT_ID");
        result.put("KEY_COMPONENT_VISIBLE", "KEY_COMPONENT_VISIBLE");
         return result;
    }

    @ReactMethod
    public final void addListener(String eventName) {
        // 空实现，不做任何注册
    }


    @ReactMethod
    public final void removeListeners(Integer count) {
        // 空实现，不做任何移除
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void onHostResume() {
        Logger.i(TAG, "onHostResume:" + this);
    }

    @Override
    public void onHostPause() {
        Logger.i(TAG, "onHostPause:" + this);

    }

    @Override
    public void onHostDestroy() {
        Logger.i(TAG, "onHostDestroy:" + this);

        getReactApplicationContext().removeLifecycleEventListener(this);
    }

    /**
     * 用于展示原生页面
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    public final void open(String schema, ReadableMap exParams, Promise promise) {
        // exParams is converted only for this log; OpenSchemaTask receives just the schema, and
        // the activity work is posted to the main thread.
        Logger.i(TAG, "open schema:" + schema + " exParams:" + (exParams != null ? exParams.toHashMap() : null));
        //跳转到schema页面
        MainThreadUtils.runOnMainThread(new OpenSchemaTask(schema, promise));
    }

    /**
     * 切换到原生 tab，不支持，直接返回成功
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    public final void showTabBar(Promise promise) {
        WritableMap result = Arguments.createMap();
        result.putInt("code", 0);
        result.putString("message", "success");
        // data is an empty string here, whereas the task results use a boolean.
        result.putString("data", "");
        promise.resolve(result);
    }

    /**
     * 隐藏原生 tab，不支持，直接返回成功
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    public final void hiddenTabBar(Promise promise) {
        WritableMap result = Arguments.createMap();
        result.putInt("code", 0);
        result.putString("message", "success");
        result.putString("data", "");
        promise.resolve(result);
    }

    /**
     * 关闭当前 RN 页面
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    public final void close(boolean animated, Promise promise) {
        // animated is only logged and is not passed to CloseActivityTask.
        Logger.i(TAG, "rn page close animated:" + animated);
        //关闭当前页面
        MainThreadUtils.runOnMainThread(new CloseActivityTask(promise));

    }

    /**
     * 用于获取原生导航栏高度
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    public final void getNavigationBarHeight(boolean insetNavHeight, Promise promise) {
        // Unlike open and close, this reads the activity and its views without posting to the main
        // thread.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null) {
            int topInset = 0;
            // true returns the stored navHeight as is; false measures the system navigation bar in
            // pixels.
            if (insetNavHeight) {
                Logger.i(TAG, "getNavigationBarHeight" + ":insetNavHeight:" + navHeight);

                topInset = navHeight;
            } else {
                // 导航栏可见时读取系统导航栏高度
                try {
                    // A minimized bar, a missing or hidden navigationBarBackground view, or a
                    // missing dimen each leave topInset at 0.
                    if (!AppUtilsKt.isNavigationBarMinimized(topActivity)) {
                        View navigationBar = topActivity.findViewById(android.R.id.navigationBarBackground);
                        boolean navigationBarVisible = false;
                        if (navigationBar != null) {
                            int visibility = navigationBar.getVisibility();
                            navigationBarVisible = visibility != View.GONE && visibility != View.INVISIBLE;
                        }
                        if (navigationBarVisible) {
                            int resourceId = topActivity.getResources()
                                    .getIdentifier("navigation_bar_height", "dimen", "android");
                            // getIdentifier returns 0 when the dimen does not exist. For a 48dp
                            // bar on a density-3 screen, getDimensionPixelSize gives 144.
                            if (resourceId > 0) {
                                topInset = topActivity.getResources().getDimensionPixelSize(resourceId);
                            }
                        }
                    }
                } catch (Exception e) {
                    // topInset is assigned last in the try, so any exception leaves it 0 and the
                    // promise still resolves success.
                    Logger.e("DeviceUtil", "getNavigationBarHeightIfRoom error:" + e);
                }

                Logger.i(TAG, "getNavigationBarHeight:" + topInset + " insetNavHeight:" + navHeight);
            }

            AppUtilsKt.resolveSuccess(promise, Integer.valueOf(topInset));
        } else {
            Logger.w(TAG, "getNavigationBarHeight" + " topActivity is null.");
            // No top activity resolves with code -1 and a message rather than rejecting.
            AppUtilsKt.resolveWithMessage(promise, -1, "topActivity is null.");
        }


    }

    /**
     * 测试使用
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    public final void testRoute(String routeName, ReadableMap exParams, Promise promise) {
        // routeName is only logged; exParams goes to StartRNActivityTask, which launches the RN
        // page on the main thread.
        Logger.i(TAG, "testRoute routeName:" + routeName + " exParams:" + (exParams != null ? exParams.toHashMap() : null));

        // 启动 RN 页面
        MainThreadUtils.runOnMainThread(new StartRNActivityTask(exParams, promise));
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
