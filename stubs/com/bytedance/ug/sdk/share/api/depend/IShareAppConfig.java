// Stand-in for the ug share SDK: the host's app identity and extra share settings.
package com.bytedance.ug.sdk.share.api.depend;

import android.content.Context;

import org.json.JSONObject;

public interface IShareAppConfig {
    String getAppId();

    String getDeviceId();

    JSONObject getExtraConfig();

    void openPage(Context context, String pageAddress);
}
