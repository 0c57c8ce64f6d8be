// Stand-in for the ug share SDK: the host's HTTP client for share requests.
package com.bytedance.ug.sdk.share.api.depend;

import org.json.JSONObject;

public interface IShareNetworkConfig {
    String executeGet(int maxLength, String url) throws Exception;

    int checkResponseException(Throwable e);

    String executePost(int maxLength, String url, JSONObject data) throws Exception;

    String getHost();
}
