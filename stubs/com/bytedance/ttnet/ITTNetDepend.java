// Stand-in for the maker's network library: what the network library asks of the app.
package com.bytedance.ttnet;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public interface ITTNetDepend {
    Context getContext();
    int checkHttpRequestException(Throwable e, String[] remoteIp);
    String executeGet(int maxLength, String url) throws Exception;
    void saveMapToProvider(Context context, Map<String, ?> map);
    Map<String, String> getTTNetServiceDomainMap();
    String getHostSuffix();
    String[] getConfigServers();
    int getAppId();
    String getCdnHostSuffix();
    String getApiIHostPrefix();
    boolean isCronetPluginInstalled();
    boolean isPrivateApiAccessEnabled();
    void onNetConfigUpdate(JSONObject config, boolean isForced);
    void onColdStartFinish();
    Map<String, String> getHostReverseMap();
    void monitorLogSend(String logType, JSONObject json);
    void onShareCookieConfigUpdated(String config);
    String getShareCookieMainDomain();
    int getProviderInt(Context context, String key, int defaultValue);
    String getProviderString(Context context, String key, String defaultValue);
    void onAppConfigUpdated(Context context, JSONObject appConfig);
    void mobOnEvent(Context context, String tag, String label, JSONObject extra);
    ArrayList<String> getCookieFlushPathList();
}
