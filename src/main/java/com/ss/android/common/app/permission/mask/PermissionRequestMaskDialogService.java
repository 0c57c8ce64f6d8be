/*
 * Service contract for showing a permission request mask over an Activity, built either from a
 * title, icon URL and detail URL or from a list of permissions, and for dismissing the mask again.
 */
package com.ss.android.common.app.permission.mask;

import android.app.Activity;

import com.bytedance.news.common.service.manager.IService;

import lib.platform.gaia.permission.core.api.mask.PermissionRequestMask;

import java.util.List;

public interface PermissionRequestMaskDialogService extends IService {
    PermissionRequestMask showPermissionRequestMask(Activity activity, String title, String iconUrl, String detailUrl);
    PermissionRequestMask showPermissionRequestMask(Activity activity, List<String> permissions);

    void dismissPermissionRequestMask();
}
