// Stand-in for the Pitaya on-device ML SDK: receives a module's load failure.
package com.bytedance.pitaya.modules;

import org.json.JSONException;
import org.json.JSONObject;

public interface SubModuleErrorReporter {
    void onError(String module, Throwable error, JSONObject extra) throws JSONException;
}
