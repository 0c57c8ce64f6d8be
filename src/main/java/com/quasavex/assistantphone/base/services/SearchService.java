/*
 * Declares a single search endpoint that posts a caller-built body and returns the raw response
 * text.
 */
package com.quasavex.assistantphone.base.services;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;

import okhttp3.RequestBody;

public interface SearchService {

    @HTTP(method = "POST", path = "/search", hasBody = true)
    Call<String> search(@Body RequestBody body);
}
