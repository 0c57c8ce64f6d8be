// Stand-in for the captcha SDK: result of a captcha.
package com.bytedance.bdturing;

import org.json.JSONObject;

public interface BdTuringCallback {
    void onFail(int code, JSONObject response);

    void onSuccess(int code, JSONObject response);
}
