/*
 * Two POST endpoints that return Call<String>, so callers parse the raw response text themselves.
 * getStatus takes a form-encoded FormBody, while loginBindSn accepts any RequestBody.
 */
package com.quasavex.assistantphone.connect.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;

import okhttp3.RequestBody;
import okhttp3.FormBody;

public interface IPassportApi {

    @HTTP(hasBody = true, method = "POST", path = "/getStatus")
    Call<String> getStatus(@Body FormBody body);

    @HTTP(hasBody = true, method = "POST", path = "/loginBindSn")
    Call<String> loginBindSn(@Body RequestBody body);

}
