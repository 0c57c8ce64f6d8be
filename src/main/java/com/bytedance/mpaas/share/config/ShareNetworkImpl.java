/*
 * Carries out the share SDK's HTTP requests through NetworkUtils and names the server host the SDK
 * talks to.
 */
package com.bytedance.mpaas.share.config;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.mpaas.log.ByteLog;
import com.bytedance.ug.sdk.share.api.depend.IShareNetworkConfig;

import org.json.JSONObject;

public class ShareNetworkImpl implements IShareNetworkConfig {

  @Override
  public String executeGet(int maxLeng, String url) throws Exception {
    return NetworkUtils.executeGet(maxLeng, url, true, true, null, true, null);
  }

  @Override
  public int checkResponseException(Throwable e) {
    ByteLog.e("share network", e);
    // Errors are logged and always mapped to 0, whatever the throwable.
    return 0;
  }



  @Override
  public String executePost(int maxLen, String url, JSONObject data) throws Exception {

    // The body is the JSON text as bytes in the platform's default charset, sent uncompressed;
    // data must not be null because toString is called on it.
    return NetworkUtils.executePost(maxLen, url, data.toString().getBytes(), NetworkUtils.CompressType.NONE, "application/json");
  }


  @Override
  public String getHost() {
    return "http://share-api.example";
  }
}
