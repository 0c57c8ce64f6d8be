// Stand-in for the casting SDK's monitor interface, implemented by the app.
package com.byted.cast.common.api;

import org.json.JSONObject;

public interface IMonitor {
    void onAppLogEvent(String eventName, JSONObject params);
}
