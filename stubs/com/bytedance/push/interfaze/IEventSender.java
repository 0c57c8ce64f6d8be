// Stand-in for the maker's push SDK: sends the push SDK's analytics events through the host.
package com.bytedance.push.interfaze;

import android.content.Context;

import org.json.JSONObject;

public interface IEventSender {
    void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson);

    void onEventV3(String event, JSONObject params);
}
