/*
 * Declares the passport POST endpoints through Retrofit-style annotations, each returning the raw
 * response body as a String wrapped in a Call that the caller must execute or enqueue.
 */
package com.quasavex.assistantphone.usercenter.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;

import okhttp3.RequestBody;
import okhttp3.FormBody;

public interface PassportApiService {

    /**
     * Form-body endpoints send url-encoded fields, so callers must build a FormBody rather than
     * JSON.
     */
    @HTTP(hasBody = true, method = "POST", path = "/getStatus")
    Call<String> getStatus(@Body FormBody paramRequestBody);

    @HTTP(hasBody = true, method = "POST", path = "/getUser")
    Call<String> getUser(@Body FormBody paramRequestBody);
    /**
     * Unlike the other paths, this one sits under /api/account rather than at the root.
     */
    @HTTP(hasBody = true, method = "POST", path = "/api/account/cancel/check")
    Call<String> checkAccount(@Body FormBody paramRequestBody);

    /**
     * This is the only call whose body is a RequestBody rather than an FormBody.
     */
    @HTTP(hasBody = true, method = "POST", path = "/loginBindSn")
    Call<String> loginBindSn(@Body RequestBody jsonRequestBody);

    @HTTP(hasBody = true, method = "POST", path = "/getCountryByVersion")
    Call<String> getCountryByVersion(@Body FormBody paramRequestBody);
}
