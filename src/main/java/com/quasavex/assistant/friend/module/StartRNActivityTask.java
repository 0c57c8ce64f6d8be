/*
 * Launches PicoRNActivity from the current top activity, carrying the JS route parameters as a
 * Bundle extra named rn_route_params. It resolves the promise with code 0, or with code -1 and
 * data false when there is no top activity. RNNavigationModule.testRoute posts it to the main
 * thread.
 */
package com.quasavex.assistant.friend.module;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.quasavex.assistant.friend.react.PicoRNActivity;

import app.lib.ui.page.activity.ActivityUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartRNActivityTask extends Lambda<Object> implements Function0<Object> {

    public final ReadableMap exParams;
    public final Promise promise;

    public StartRNActivityTask(ReadableMap exParams, Promise promise) {
        super(0);

        this.exParams = exParams;
        this.promise = promise;
    }

    @Override
    public Object invoke() {
        Activity topAct = ActivityUtils.getTopActivity();
        WritableMap result;
        if (topAct != null) {
            // The top activity serves as the launch context, so the new page starts in that
            // activity's task.
            Intent intent = new Intent(topAct, PicoRNActivity.class);

            // 携带路由参数启动 RN 页面
            if (exParams != null) {
                intent.putExtra("rn_route_params", Arguments.toBundle(exParams));
            }

            // Success is reported once startActivity returns, before the new page has opened.
            topAct.startActivity(intent);

            result = Arguments.createMap();
            result.putInt("code", 0);
            result.putString("message", "success");
            result.putBoolean("data", true);
        } else {
            result = Arguments.createMap();
            result.putInt("code", -1);
            result.putString("message", "failed");
            result.putBoolean("data", false);
        }
        promise.resolve(result);

        return Unit.INSTANCE;
    }


}
