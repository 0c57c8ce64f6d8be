// Stand-in for the maker's analytics SDK: sees each event as it is logged.
package com.bytedance.applog;

import org.json.JSONObject;

public interface IEventObserver {
    void onEvent(String category, String tag, String label, long value, long extValue, String extJson);

    void onEventV3(String event, JSONObject params);
}
