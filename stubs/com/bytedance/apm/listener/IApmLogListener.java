// Stand-in for the APM SDK: receives APM's own log lines.
package com.bytedance.apm.listener;

import org.json.JSONObject;

public interface IApmLogListener {
    void onLog(String level, String tag, JSONObject content);
}
