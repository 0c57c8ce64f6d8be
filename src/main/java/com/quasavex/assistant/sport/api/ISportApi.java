/*
 * Retrofit-style interface with one GET call for sport records by date; the response body comes
 * back as a raw String and the query comes from a caller-built map.
 */
package com.quasavex.assistant.sport.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

public interface ISportApi {
    @HTTP(method = "GET", path = "/api/assistant/sportrecord/getbydate")
    Call<String> getSportRecord(@AddCommonParam boolean addCommonParams, @QueryMap(encode = true) Map<String, String> params);
}
