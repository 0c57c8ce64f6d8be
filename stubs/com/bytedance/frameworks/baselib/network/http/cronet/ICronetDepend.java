// Stand-in for the maker's network library: what the app tells the Cronet kernel about itself.
package com.bytedance.frameworks.baselib.network.http.cronet;

import org.json.JSONException;

public interface ICronetDepend {
    boolean loggerDebug();

    void loggerD(String tag, String msg);

    String getChannel();

    String getAppName();

    String getVersionCode();

    String getManifestVersionCode();

    String getUpdateVersionCode();

    String getVersionName();

    String getAppId();

    String getUserId();

    String getDeviceId();

    String getGetDomainDefaultJSON();

    String getBypassBOEJSON() throws JSONException;

    void sendAppMonitorEvent(String logContent, String logType);
}
