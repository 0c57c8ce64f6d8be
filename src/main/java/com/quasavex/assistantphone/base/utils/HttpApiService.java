/*
 * Retrofit interface for the raw GET and POST calls that TTNetUtils builds through
 * RetrofitFactory. Each call takes a URL, a query map, a header list and a flag for the
 * common-parameter annotation, and returns the response body as a String call.
 */
package com.quasavex.assistantphone.base.utils;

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

    @GET
    Call<String> doGet(
            @AddCommonParam boolean isNeedCommonParam,
            @Url String url,
            @QueryMap(encode = true) Map<String, String> params,
            @HeaderList List<Header> headers
    );

    /**
     * The body may be null: the TTNetUtils post helpers pass null when their host is null.
     */
    @POST
    Call<String> doPost(
            @AddCommonParam boolean isNeedCommonParam,
            @Url String url,
            @QueryMap(encode = true) Map<String, String> params,
            @HeaderList List<Header> headers,
            @Body RequestBody body
    );

}
