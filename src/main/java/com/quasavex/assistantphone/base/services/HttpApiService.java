/*
 * Sends a GET or POST to any URL the caller supplies, with a caller-chosen query map and header
 * list, and returns the raw response text.
 */
package com.quasavex.assistantphone.base.services;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface HttpApiService {

    @POST
    Call<String> doPost(@AddCommonParam boolean isNeedCommonParams, @Url String API,
        @QueryMap(encode = true) Map<String, String> commonParams,
        @HeaderList List<Header> header,
        @Body RequestBody bodyString);

    /**
     * Same as doPost but without a body.
     */
    @GET
    Call<String> doGet(@AddCommonParam boolean isNeedCommonParams, @Url String API,
        @QueryMap(encode = true) Map<String, String> commonParams,
        @HeaderList List<Header> header);
}
