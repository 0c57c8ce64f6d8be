/*
 * Requester contract, and PermissionRequestInterceptor hands it the final permission list through
 * requestPermissions.
 */
package com.bytedance.ies.powerpermissions;

import java.util.List;

public interface IRequester {
    void cancelRequest();

    void onRequestCompete();

    void requestPermissions(List<String> list);

}
