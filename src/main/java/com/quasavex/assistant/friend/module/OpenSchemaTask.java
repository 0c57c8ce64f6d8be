/*
 * Hands a schema URI to the IUriService router from the current top activity and resolves the JS
 * promise with the outcome. RNNavigationModule.open posts it to the main thread.
 */
package com.quasavex.assistant.friend.module;

import android.app.Activity;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import app.lib.ui.page.activity.ActivityUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenSchemaTask extends Lambda<Object> implements Function0<Object> {
    public final String schema;

    public final Promise promise;

    public OpenSchemaTask(String schema, Promise promise) {
        super(0);

        this.schema = schema;
        this.promise = promise;
    }


    @Override
    public Object invoke() {
        IUriService uriService = ServiceManager.getService(IUriService.class);
        //携带schema
        Activity topAct = ActivityUtils.getTopActivity();
        WritableMap result;
        // The check short-circuits, so handleSchema is only called with a non-null activity; a
        // null top activity or a false return both give code -1 and data false.
        if (topAct != null && uriService.handleSchema(topAct, schema)) {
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
        // Both branches resolve; the promise is never rejected.
        promise.resolve(result);

        return Unit.INSTANCE;
    }

}
