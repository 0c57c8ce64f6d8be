/*
 * Retrofit interface for two GET endpoints that take all query parameters from a caller-supplied
 * map and return the raw response body as a String.
 */
package com.quasavex.assistantphone.base.services;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

public interface ApiService {
    @HTTP(method = "GET", path = "/punch/app/v1/get-activity-list")
    Call<String> activityList(@QueryMap(encode = true) Map<String, String> param);

    @HTTP(method = "GET", path = "/punch/h5/v1/share")
    Call<String> share(@QueryMap(encode = true) Map<String, String> param);
}
