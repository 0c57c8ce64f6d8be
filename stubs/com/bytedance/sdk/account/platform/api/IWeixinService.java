// Stand-in for the third-party login framework: a platform login service.
package com.bytedance.sdk.account.platform.api;

import com.bytedance.sdk.account.platform.PlatformLoginAdapter;

public interface IWeixinService {
    boolean authorize(String scope, String state, PlatformLoginAdapter adapter);
}
