// Stand-in for the push SDK: receives the client features collected for an event.
package com.bytedance.android.service.manager.push.client.intelligence;

import org.json.JSONObject;

public interface IFeatureCallBack {
    void onFeatureCallBack(JSONObject feature);
}
