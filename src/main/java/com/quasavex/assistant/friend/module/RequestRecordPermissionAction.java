/*
 * Zero-argument Kotlin function that startRecord posts to the main thread when RECORD_AUDIO is not
 * granted. It requests that permission from the top activity and passes the promise and activity
 * to PermissionRequestCallback for the result.
 */
package com.quasavex.assistant.friend.module;

import android.app.Activity;

import com.bytedance.android.gaia.activity.slideback.ActivityStack;
import com.facebook.react.bridge.Promise;

import common.app.core.base.permission.PermissionRequestCallback;
import app.permission.PermissionHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RequestRecordPermissionAction extends Lambda<Unit> implements Function0<Unit> {
    public RequestRecordPermissionAction(Promise promise) {
        // Arity 0 matches Function0.
        super(0);
        this.promise = promise;
    }

    @Override
    public Unit invoke() {
        Activity activity =ActivityStack.getTopActivity();

        PermissionHelper.Companion.requestPermissions(activity, new PermissionRequestCallback(promise, activity), "android.permission.RECORD_AUDIO");
        return Unit.INSTANCE;
    }

    public final Promise promise;
}
