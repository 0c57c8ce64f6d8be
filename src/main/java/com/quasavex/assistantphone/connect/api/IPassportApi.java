package com.quasavex.assistantphone.connect.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;

import x.c0_2;
import x.r_2;

/**
 * Both calls hand back the raw response text as a String, so callers parse it themselves.
 */
public interface IPassportApi {

    @HTTP(hasBody = true, method = "POST", path = "/getStatus")
    Call<String> getStatus(@Body r_2 body);

    @HTTP(hasBody = true, method = "POST", path = "/loginBindSn")
    Call<String> loginBindSn(@Body c0_2 body);

}
