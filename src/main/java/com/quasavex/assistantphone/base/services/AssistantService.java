/*
 * Retrofit interface for a parameterless GET of a device list and a POST that sends a form-encoded
 * body, both returning raw String responses.
 */
package com.quasavex.assistantphone.base.services;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;

import okhttp3.FormBody;

public interface AssistantService {

    @HTTP(method = "GET", path = "/api/device/list")
    Call<String> deviceList();

    @HTTP(method = "POST", path = "/api/version/update", hasBody = true)
    Call<String> update(@Body FormBody requestBody);
}
