// Stand-in for the account SDK: authorization monitor.
package com.bytedance.sdk.account.platform.api;

public interface IAuthorizeMonitorService {
}
