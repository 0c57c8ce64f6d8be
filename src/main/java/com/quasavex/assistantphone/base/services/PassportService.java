/*
 * Declares account, friend, device-binding and recharge endpoints, each as a POST through @HTTP
 * with hasBody = true, and each returning the raw response text. Methods typed with FormBody must
 * be given form-encoded bodies, while the RequestBody ones accept whatever encoding the caller
 * builds. Only upload also takes a query map.
 */
package com.quasavex.assistantphone.base.services;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.FormBody;

/**
 * The leading slash on each path makes it resolve against the base URL's host, not against any
 * path segment the base URL carries.
 */
public interface PassportService {

    /**
     * Upload pairs query parameters with a body of any content type.
     */
    @HTTP(method = "POST", path = "/upload", hasBody = true)
    Call<String> upload(@QueryMap Map<String, String> params, @Body RequestBody body);

    /**
     * Declaring FormBody means callers cannot pass JSON or multipart bodies to this call or to the
     * other FormBody methods.
     */
    @HTTP(method = "POST", path = "/getUser", hasBody = true)
    Call<String> getUser(@Body FormBody body);

    @HTTP(method = "POST", path = "/loginUser", hasBody = true)
    Call<String> loginUser(@Body FormBody body);

    @HTTP(method = "POST", path = "/getStatus", hasBody = true)
    Call<String> getStatus(@Body FormBody body);

    /**
     * From here the parameter type widens to RequestBody, so the body format is the caller's
     * choice.
     */
    @HTTP(method = "POST", path = "/agreeAddFriend", hasBody = true)
    Call<String> agreeAddFriend(@Body RequestBody body);

    @HTTP(method = "POST", path = "/exchange", hasBody = true)
    Call<String> exchange(@Body RequestBody body);

    @HTTP(method = "POST", path = "/rechargeDetail", hasBody = true)
    Call<String> rechargeDetail(@Body RequestBody body);

    @HTTP(method = "POST", path = "/getDiscountRecharge", hasBody = true)
    Call<String> getDiscountRecharge(@Body RequestBody body);

    @HTTP(method = "POST", path = "/loginBindSn", hasBody = true)
    Call<String> loginBindSn(@Body RequestBody body);

    @HTTP(method = "POST", path = "/registerUser", hasBody = true)
    Call<String> registerUser(@Body FormBody body);

    @HTTP(method = "POST", path = "/editUser", hasBody = true)
    Call<String> editUser(@Body FormBody body);

    @HTTP(method = "POST", path = "/getUserBindSn", hasBody = true)
    Call<String> getUserBindSn(@Body FormBody body);

    @HTTP(method = "POST", path = "/logoutUserBySn", hasBody = true)
    Call<String> logoutUserBySn(@Body FormBody body);

    @HTTP(method = "POST", path = "/deleteFriend", hasBody = true)
    Call<String> deleteFriend(@Body RequestBody body);

    @HTTP(method = "POST", path = "/refreshToken", hasBody = true)
    Call<String> refreshToken(@Body FormBody body);

    /**
     * Recharge calls take a RequestBody and return the server's text unparsed, leaving result
     * handling to the caller.
     */
    @HTTP(method = "POST", path = "/WXPayRecharge", hasBody = true)
    Call<String> wXPayRecharge(@Body RequestBody body);

    @HTTP(method = "POST", path = "/resetPassword", hasBody = true)
    Call<String> resetPassword(@Body FormBody body);

    @HTTP(method = "POST", path = "/sendCode", hasBody = true)
    Call<String> sendCode(@Body FormBody body);

    @HTTP(method = "POST", path = "/AliPayRecharge", hasBody = true)
    Call<String> aliPayRecharge(@Body RequestBody body);

}
