/*
 * Retrofit interface that declares store endpoints, each returning a Call of the raw response body
 * as a String, so parsing falls to the caller. POST methods take a prepared okhttp RequestBody,
 * which sets the content type; GET methods take a map whose entries become query parameters. A
 * Call sends nothing until it is executed or enqueued, and each Call can be run only once.
 */
package com.quasavex.assistantphone.base.services;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

import okhttp3.RequestBody;

public interface AppStoreService {

    /**
     * hasBody = true is what lets the generic HTTP annotation accept a Body parameter; a POST
     * method declared without it would be rejected when the service proxy is built.
     */
    @HTTP(method = "POST", path = "/api/v4/assistant/category", hasBody = true)
    Call<String> assistantCategory(@Body RequestBody body);

    /**
     * The path version is v5 here, while the neighbouring assistant endpoints use v4.
     */
    @HTTP(method = "POST", path = "/api/v5/assistant/home", hasBody = true)
    Call<String> assistantHome(@Body RequestBody body);

    @HTTP(method = "POST", path = "/api/v4/assistant/app/list", hasBody = true)
    Call<String> appList(@Body RequestBody body);

    @HTTP(method = "POST", path = "/api/v4/assistant/rank/new", hasBody = true)
    Call<String> rankNew(@Body RequestBody body);

    @HTTP(method = "POST", path = "/api/v4/assistant/user/apps", hasBody = true)
    Call<String> userApps(@Body RequestBody body);

    @HTTP(method = "POST", path = "/api/v4/app/info", hasBody = true)
    Call<String> appInfo(@Body RequestBody body);

    @HTTP(method = "POST", path = "/api/comment/add/score", hasBody = true)
    Call<String> addScore(@Body RequestBody body);

    /**
     * GET endpoints like this one declare no hasBody, so they carry their data only in the query
     * map.
     */
    @HTTP(method = "GET", path = "/api/ugcs")
    Call<String> ugcs(@QueryMap(encode = true) Map<String, String> param);

    @HTTP(method = "GET", path = "/api/binding/view")
    Call<String> bindingView(@QueryMap(encode = true) Map<String, String> param);

    @HTTP(method = "GET", path = "/api/coming-soon/list")
    Call<String> comingSoonList(@QueryMap(encode = true) Map<String, String> param);

    @HTTP(method = "GET", path = "/api/coming-soon/info")
    Call<String> comingSoonInfo(@QueryMap(encode = true) Map<String, String> param);

    @HTTP(method = "POST", path = "/api/coming-soon/book", hasBody = true)
    Call<String> book(@Body RequestBody body);

    @HTTP(method = "POST", path = "/api/coming-soon/cancel-book", hasBody = true)
    Call<String> cancelBook(@Body RequestBody body);

    @HTTP(method = "GET", path = "/api/openscreen/ads")
    Call<String> openScreenAds(@QueryMap(encode = true) Map<String, String> param);

    @HTTP(method = "POST", path = "/api/comment/add", hasBody = true)
    Call<String> commentAdd(@Body RequestBody jsonRequestBody);

    @HTTP(method = "POST", path = "/api/comment/update", hasBody = true)
    Call<String> commentUpdate(@Body RequestBody jsonRequestBody);

    @HTTP(method = "GET", path = "/api/comment/list")
    Call<String> commentList(@QueryMap(encode = true) Map<String, String> param);

    @HTTP(method = "GET", path = "/api/comment/get")
    Call<String> commentGet(@QueryMap(encode = true) Map<String, String> param);

    @HTTP(method = "POST", path = "/api/pay/order", hasBody = true)
    Call<String> order(@Body RequestBody jsonRequestBody);

    @HTTP(method = "POST", path = "/api/pay/verify", hasBody = true)
    Call<String> payVerify(@Body RequestBody jsonRequestBody);

    /**
     * Unlike the others, this path has no /api prefix, so it resolves directly under the service's
     * base URL.
     */
    @HTTP(method = "POST", path = "/search", hasBody = true)
    Call<String> search(@Body RequestBody body);

    @HTTP(method = "POST", path = "/api/v4/featured/content", hasBody = true)
    Call<String> featuredContent(@Body RequestBody body);
}
