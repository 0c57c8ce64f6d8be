package com.quasavex.assistantphone.usercenter.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;

import x.c0_2;
import x.r_2;

/**
 * Every call is a POST with a body, and each returns the raw response as a String for the caller
 * to parse.
 */
public interface PassportApiService {

    @HTTP(hasBody = true, method = "POST", path = "/getStatus")
    Call<String> getStatus(@Body r_2 paramRequestBody);

    @HTTP(hasBody = true, method = "POST", path = "/getUser")
    Call<String> getUser(@Body r_2 paramRequestBody);
    @HTTP(hasBody = true, method = "POST", path = "/api/account/cancel/check")
    Call<String> checkAccount(@Body r_2 paramRequestBody);

    /**
     * This is the only call whose body is a c0_2 rather than an r_2.
     */
    @HTTP(hasBody = true, method = "POST", path = "/loginBindSn")
    Call<String> loginBindSn(@Body c0_2 jsonRequestBody);

    @HTTP(hasBody = true, method = "POST", path = "/getCountryByVersion")
    Call<String> getCountryByVersion(@Body r_2 paramRequestBody);
}
