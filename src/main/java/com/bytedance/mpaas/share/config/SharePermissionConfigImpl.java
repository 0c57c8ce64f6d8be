/*
 * Answers and requests runtime permissions for the share SDK through the app's PermissionHelper
 * and PermissionChecker, translating the helper's callbacks into the SDK's
 * RequestPermissionsCallback.
 */
package com.bytedance.mpaas.share.config;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.share.api.callback.RequestPermissionsCallback;
import com.bytedance.ug.sdk.share.api.depend.ISharePermissionConfig;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;

import app.permission.PermissionHelper;
import app.common.permission.request.PermissionChecker;

public class SharePermissionConfigImpl implements ISharePermissionConfig {
  @Override
  public boolean hasPermission(Context context, String permission) {
    // The context argument is not used; the check goes through PermissionChecker alone.
    return PermissionChecker.isGranted(permission);
  }

  @Override
  public void requestPermissions(final Activity act, final String[] permissions, final ShareContent shareContent, final RequestPermissionsCallback callback) {
    PermissionHelper.Companion.requestPermissions(act, new PermissionHelper.PermissionCallback() {
      @Override
      public void onDenied() {
        if (callback != null) {
          // 回调第一个未授予的权限
          for (String permission : permissions) {
            // The helper's denial carries no permission name, so each requested permission is
            // re-checked in order. For permissions [CAMERA, STORAGE] with only STORAGE refused,
            // onDenied(STORAGE) is reported. If every one now reads as granted, the callback gets
            // nothing.
            if (!PermissionChecker.isGranted(permission)) {
              callback.onDenied(permission);
              return;
            }
          }
        }
      }

      @Override
      public void onGranted() {
        if (callback != null) {
          callback.onGranted();
        }
      }
    }, permissions);
  }
}
