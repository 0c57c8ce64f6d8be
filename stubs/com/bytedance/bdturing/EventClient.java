// Stand-in for the captcha SDK: where it reports its events.
package com.bytedance.bdturing;

import org.json.JSONObject;

public interface EventClient {
    void onEvent(String eventName, JSONObject data);
}
