/*
 * Holds a process-wide registry that maps a permission name to the IPermission object that handles
 * it, filled once in the static initializer. The register function keys each object by its own
 * permission() value, so a later object with the same name would replace an earlier one.
 * Registration happens only when PermissionUtil reports Android 6 or above. Otherwise the map
 * stays empty, contains returns false for every name and fetchPermission returns null. Callers
 * look names up with contains or fetchPermission, and neither call changes the map.
 */
package com.bytedance.ies.powerpermissions;

import com.bytedance.ies.powerpermissions.permissions.IPermission;
import com.bytedance.ies.powerpermissions.permissions.PermissionAcceptHandover;
import com.bytedance.ies.powerpermissions.permissions.PermissionAccessLocation;
import com.bytedance.ies.powerpermissions.permissions.PermissionAccessNotificationPolicy;
import com.bytedance.ies.powerpermissions.permissions.PermissionActivityRecognition;
import com.bytedance.ies.powerpermissions.permissions.PermissionAnswerPhoneCalls;
import com.bytedance.ies.powerpermissions.permissions.PermissionManageExternalStorage;
import com.bytedance.ies.powerpermissions.permissions.PermissionReadPhoneNumbers;
import com.bytedance.ies.powerpermissions.permissions.PermissionRequestInstallPackages;
import com.bytedance.ies.powerpermissions.permissions.PermissionSystemAlertWindow;
import com.bytedance.ies.powerpermissions.permissions.PermissionWriteSettings;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AndroidPermissions {

    public static final AndroidPermissions INSTANCE;
    /**
     * Shared by every caller through the static field, and written only while the class
     * initializes.
     */
    static final HashMap<String, IPermission> sPermissions = new HashMap<String, IPermission>();

    private AndroidPermissions() {

    }

    static {
        INSTANCE = new AndroidPermissions();

        // registers a permission under its own permission name
        Function1<IPermission, Unit> register = new Function1<IPermission, Unit>() {
            public Unit invoke(IPermission permission) {
                Intrinsics.checkNotNullParameter(permission, "permission");
                sPermissions.put(permission.permission(), permission);
                return Unit.INSTANCE;
            }
        };

        if (PermissionUtil.INSTANCE.isAndroid6()) {

            register.invoke(new PermissionAcceptHandover());
            // The same PermissionAccessLocation class is registered twice, each time under the
            // name passed to its constructor.
            register.invoke(new PermissionAccessLocation("android.permission.ACCESS_MEDIA_LOCATION"));
            register.invoke(new PermissionAccessLocation("android.permission.ACCESS_BACKGROUND_LOCATION"));
            register.invoke(new PermissionAccessNotificationPolicy());
            register.invoke(new PermissionActivityRecognition());
            register.invoke(new PermissionAnswerPhoneCalls());
            register.invoke(new PermissionManageExternalStorage());
            register.invoke(new PermissionReadPhoneNumbers());
            register.invoke(new PermissionRequestInstallPackages());
            register.invoke(new PermissionSystemAlertWindow());
            register.invoke(new PermissionWriteSettings());
        }
    }

    public final boolean contains(String permission) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        return sPermissions.containsKey(permission);
    }

    /**
     * Returns null for a name with no registered handler, so callers must check contains first or
     * handle null.
     */
    public final IPermission fetchPermission(String permission) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        return sPermissions.get(permission);
    }
}
