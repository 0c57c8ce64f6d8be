/*
 * Finishes one React Native page and reports success to JS. RNNavigationModule.close runs it on
 * the main thread. It prefers the top activity when that is a PicoRNActivity, and otherwise takes
 * the first PicoRNActivity met while iterating the ActivityStack list. The promise is resolved
 * with code 0 whether or not a page was found.
 */
package com.quasavex.assistant.friend.module;

import android.app.Activity;

import com.bytedance.android.standard.tools.logging.Logger;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.quasavex.assistant.friend.react.PicoRNActivity;

import app.lib.ui.page.activity.ActivityUtils;
import com.bytedance.android.gaia.activity.slideback.ActivityStack;

import java.util.LinkedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CloseActivityTask extends Lambda<Object> implements Function0<Object> {
    public final Promise promise;
    public CloseActivityTask(Promise promise) {
        // Kotlin Lambda arity 0, matching the no-argument invoke.
        super(0);

        this.promise = promise;
    }

    @Override
    public Object invoke() {
        Logger.d("ActivityUtils", "getActivePicoRNActivity desc:" + "rn close.");
        // 优先取栈顶的 RN 页面，否则在 Activity 栈中查找
        Activity topActivity = ActivityUtils.getTopActivity();
        Activity rnActivity = null;
        if (!(topActivity instanceof PicoRNActivity)) {
            LinkedList<Activity> activityStack = ActivityStack.getActivityList();
            Logger.d("ActivityUtils", "activityStack size:" + activityStack.size());
            // Stops at the first match in list order, so with several RN pages only one is
            // finished per call.
            for (Activity activity : activityStack) {
                if (activity instanceof PicoRNActivity) {
                    Logger.i("ActivityUtils", "find target activity.");
                    rnActivity = activity;
                    break;
                }
            }
        } else {
            Logger.i("ActivityUtils", "first, find target activity:" + topActivity);
            rnActivity = topActivity;
        }
        // This is null when no RN page exists; nothing is finished, but success is still reported
        // below.
        if (rnActivity != null) {
            rnActivity.finish();
        }

        WritableMap result = Arguments.createMap();
        result.putInt("code", 0);
        result.putString("message", "success");
        result.putBoolean("data", true);
        promise.resolve(result);

        return Unit.INSTANCE;
    }


}
