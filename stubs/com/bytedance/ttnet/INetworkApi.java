// Stand-in for the maker's network library (TTNet): the generic API its Retrofit fork serves for any URL.
package com.bytedance.ttnet;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public interface INetworkApi {
    /** GETs url with the query and headers; maxLength and extraInfo are not used by this stand-in. */
    @GET
    Call<String> doGet(@AddCommonParam boolean addCommonParams, int maxLength, @Url String url,
            @QueryMap(encode = true) Map<String, String> queryMap, @HeaderList List<Header> headers, Object extraInfo);
}
