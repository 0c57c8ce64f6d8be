// Stand-in for the maker's network library: keeps the app's request hooks that TTNetInit hands over.
package com.bytedance.frameworks.baselib.network.http;

import java.util.Map;

public class NetworkParams {
    private static ApiProcessHook<?> sApiProcessHook;
    private static MonitorProcessHook<?> sMonitorProcessHook;

    public interface ApiProcessHook<T extends BaseHttpRequestInfo> {
        void onTryInit();

        String addCommonParams(String url, boolean isApi);

        Map<String, String> getCommonParamsByLevel(int level);

        void putCommonParams(Map<String, String> params, boolean isApi);

        String addRequestVertifyParams(String url, boolean isApi, Object... extras);

        void handleApiOk(String url, long elapse, T info);

        void handleApiError(String url, Throwable e, long elapse, T info);
    }

    public interface MonitorProcessHook<T extends BaseHttpRequestInfo> {
        void monitorApiOk(long start, long end, String url, String requestType, T info);

        void monitorApiError(long start, long end, String url, String requestType, T info, Throwable e);
    }

    public static void setApiProcessHook(ApiProcessHook<?> hook) {
        sApiProcessHook = hook;
    }

    public static void setMonitorProcessHook(MonitorProcessHook<?> hook) {
        sMonitorProcessHook = hook;
    }

    public static MonitorProcessHook<?> getMonitorProcessHook() {
        return sMonitorProcessHook;
    }

    /** Puts the app's common query parameters into params, once a hook is set. */
    public static void putCommonParams(Map<String, String> params, boolean isApi) {
        if (sApiProcessHook != null) {
            sApiProcessHook.putCommonParams(params, isApi);
        }
    }
}
