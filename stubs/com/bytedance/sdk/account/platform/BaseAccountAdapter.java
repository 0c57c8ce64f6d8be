// Stand-in for the account SDK's third-party login: the factories of each platform's login delegate, by platform key.
package com.bytedance.sdk.account.platform;

import java.util.HashMap;
import java.util.Map;

public class BaseAccountAdapter {
    public static final Map<String, Object> delegateMap = new HashMap<>();
}
