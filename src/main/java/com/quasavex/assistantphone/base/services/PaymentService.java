/*
 * Declares payment endpoints as body-carrying POSTs that return raw text. Some also take a query
 * map, while aliAppPay, unifiedorder and wechatAppPay take only a body.
 */
package com.quasavex.assistantphone.base.services;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

import okhttp3.RequestBody;

public interface PaymentService {

    @HTTP(method = "POST", path = "/paypalPay", hasBody = true)
    Call<String> paypalPay(@QueryMap Map<String, String> params, @Body RequestBody body);

    @HTTP(method = "POST", path = "/AliPay", hasBody = true)
    Call<String> AliPay(@QueryMap Map<String, String> params, @Body RequestBody body);

    @HTTP(method = "POST", path = "/AliAppPay", hasBody = true)
    Call<String> aliAppPay(@Body RequestBody body);

    @HTTP(method = "POST", path = "/callpay", hasBody = true)
    Call<String> callpay(@QueryMap Map<String, String> params, @Body RequestBody body);

    /**
     * orderquery and balancequery are POSTs even though they look up data, so their inputs travel
     * in both the map and the body rather than as a bare GET query.
     */
    @HTTP(method = "POST", path = "/orderquery", hasBody = true)
    Call<String> orderquery(@QueryMap Map<String, String> params, @Body RequestBody body);

    @HTTP(method = "POST", path = "/unifiedorder", hasBody = true)
    Call<String> unifiedorder(@Body RequestBody body);

    @HTTP(method = "POST", path = "/balancequery", hasBody = true)
    Call<String> balancequery(@QueryMap Map<String, String> params, @Body RequestBody body);

    @HTTP(method = "POST", path = "/wechatAppPay", hasBody = true)
    Call<String> wechatAppPay(@Body RequestBody body);
}
