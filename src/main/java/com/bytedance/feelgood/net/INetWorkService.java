package com.bytedance.feelgood.net;

import java.util.Map;

/**
 * The host's HTTP client the survey SDK sends its requests through.
 */
public interface INetWorkService {
    void executeGet(String url, Map<String, String> headers, ResponseCallback callback);

    void executePost(String url, Map<String, String> headers, String body, ResponseCallback callback);
}
