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

    /**
     * Builds one result per permission, in list order.
     */
    public static final List<PermissionResult> createPermissionResult(Context context, List<String> list) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "permissions");
        List<PermissionResult> arrayList = new ArrayList<>();
        for (String str : list) {
            PermissionUtil permissionUtil = PermissionUtil.INSTANCE;
            // Granted gives GRANTED. Otherwise the context is cast to Activity, so it must be one
            // whenever any permission is not granted. Not granted and not permanently denied gives
            // THIS_OPERATION_NOT_PERMITTED.
            ResultType resultType = permissionUtil.isGranted(context, str)? ResultType.GRANTED:
                    permissionUtil.isPermissionPermanentDenied((Activity) context, str)?
                            ResultType.DENIED_PERMANENT
                            :ResultType.THIS_OPERATION_NOT_PERMITTED;
            arrayList.add(new PermissionResult(str, resultType));
        }
        return arrayList;
    }
}
