// Stand-in for the maker's network library (TTNet): the generic API its Retrofit fork serves for any URL.
package com.bytedance.ttnet;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.List;
import java.util.Map;

public interface INetworkApi {
    /** GETs url with the query and headers; maxLength and extraInfo are not used by this stand-in. */
    @GET
    Call<String> doGet(@AddCommonParam boolean addCommonParams, int maxLength, @Url String url,
            @QueryMap(encode = true) Map<String, String> queryMap, @HeaderList List<Header> headers, Object extraInfo);

    /** POSTs the fields as a url-encoded form. */
    @POST
    Call<String> doPost(int maxLength, @Url String url, @QueryMap(encode = true) Map<String, String> queryMap,
            @FieldMap(encode = true) Map<String, String> fields, @HeaderList List<Header> headers, Object extraInfo);

    /** POSTs the parts as a multipart form. */
    @POST
    Call<String> postMultiPart(int maxLength, @Url String url, @QueryMap(encode = true) Map<String, String> queryMap,
            @PartMap Map<String, TypedOutput> parts, @HeaderList List<Header> headers);
}
