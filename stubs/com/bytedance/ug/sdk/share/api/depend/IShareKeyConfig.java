// Stand-in for the ug share SDK: the channel keys (app ids) by channel name.
package com.bytedance.ug.sdk.share.api.depend;

import org.json.JSONObject;

public interface IShareKeyConfig {
    JSONObject getKeys();
}
