/*
 * Callback that receives one PermissionResult per permission, or a cancel notice; DefaultImpls
 * gives onCanceled an empty default body.
 */
package com.bytedance.ies.powerpermissions;

import com.bytedance.ies.powerpermissions.model.PermissionResult;

public interface OnPermissionCallback {

    void onCanceled();

    void onResult(PermissionResult... permissionResultArr);

    public static final class DefaultImpls {
        public static void onCanceled(OnPermissionCallback onPermissionCallback) {
        }
    }
}
