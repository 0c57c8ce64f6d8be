/*
 * Fluent builder contract: add interceptors and permissions, chaining the returned requester, then
 * call request with a callback.
 */
package com.bytedance.ies.powerpermissions;

public interface IPermissionsRequester {

  IPermissionsRequester addInterceptor(Interceptor interceptor);

  IPermissionsRequester permission(String... permissions);

  void request(OnPermissionCallback callback);


}
