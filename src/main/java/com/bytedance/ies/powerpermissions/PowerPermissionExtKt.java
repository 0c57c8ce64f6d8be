/*
 * Helpers for the permission flow. traceEvent reports a numeric trace type to Watcher under one
 * fixed event tag. createPermissionResult turns a list of names into one PermissionResult per
 * name, in the same order, and returns an empty list for empty input.
 */
package com.bytedance.ies.powerpermissions;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ies.powerpermissions.model.PermissionResult;
import com.bytedance.ies.powerpermissions.model.PermissionResult.ResultType;
import com.bytedance.ies.watcher.Watcher;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PowerPermissionExtKt {
    public static final String EVENT_TAG = "power_permission_trace";
    public static final String PERMISSION_FRAGMENT = "PermissionFragment";

    public static final void traceEvent(int traceType) {
        Watcher.onEvent(EVENT_TAG, traceType);
    }

    public static final List<PermissionResult> createPermissionResult(Context context, List<String> permissions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        List<PermissionResult> results = new ArrayList<>();
        for (String permission : permissions) {
            PermissionUtil permissionUtil = PermissionUtil.INSTANCE;
            // A granted permission becomes GRANTED first. Otherwise, a permanently denied
            // permission becomes DENIED_PERMANENT and anything else becomes
            // THIS_OPERATION_NOT_PERMITTED. The context is cast to Activity only for names that
            // are not granted, so a non-Activity context works only when every permission is
            // granted.
            ResultType resultType = permissionUtil.isGranted(context, permission)? ResultType.GRANTED:
                    permissionUtil.isPermissionPermanentDenied((Activity) context, permission)?
                            ResultType.DENIED_PERMANENT
                            :ResultType.THIS_OPERATION_NOT_PERMITTED;
            results.add(new PermissionResult(permission, resultType));
        }
        return results;
    }
}
