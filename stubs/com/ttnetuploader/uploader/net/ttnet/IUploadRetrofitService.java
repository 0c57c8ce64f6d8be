// Stand-in for the uploader SDK's Retrofit service: posts a slice to, or queries, the full URL it is created for.
package com.ttnetuploader.uploader.net.ttnet;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttnet.http.RequestContext;

import java.util.List;

public interface IUploadRetrofitService {
    @POST("")
    Call<TypedInput> uploadFile(@Body TypedOutput body, @HeaderList List<Header> headers, @AddCommonParam boolean addCommonParams);

    @GET("")
    Call<TypedInput> getCall(@HeaderList List<Header> headers, @AddCommonParam boolean addCommonParams, RequestContext context);
}
