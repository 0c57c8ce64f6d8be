package com.quasavex.assistant.friend.module;

import android.app.Activity;

import com.bytedance.mpaas.activity.ActivityStack;
import com.facebook.react.bridge.Promise;

import common.app.core.base.permission.PermissionRequestCallback;
import app.permission.PermissionHelper;

import u.r_2;
import u.x.b.a;
import u.x.c.o_2;

/**
 * Run on the main thread by startRecord. It asks for RECORD_AUDIO from the top activity and leaves
 * the promise to PermissionRequestCallback.
 */
public final class RequestRecordPermissionAction extends o_2 implements a {
    public RequestRecordPermissionAction(Promise promise) {
        super(0);
        this.promise = promise;
    }

    @Override
    public Object invoke() {
        Activity activity =ActivityStack.getTopActivity();

        PermissionHelper.Companion.requestPermissions(activity, new PermissionRequestCallback(promise, activity), "android.permission.RECORD_AUDIO");
        return r_2.a;
    }

    public final Promise promise;
}
