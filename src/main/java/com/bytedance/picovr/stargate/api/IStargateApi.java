/*
 * Declares the five POST endpoints of the command service as a retrofit2-style interface. Each
 * method takes a prebuilt JSON RequestBody and returns an unexecuted Call whose response is parsed
 * into the matching bean; StargateApi builds both the bodies and the service instance.
 */
package com.bytedance.picovr.stargate.api;

import com.bytedance.picovr.stargate.bean.StargateCallBackBean;
import com.bytedance.picovr.stargate.bean.StargateHaveReadBean;
import com.bytedance.picovr.stargate.bean.StargateQueryBean;
import com.bytedance.picovr.stargate.bean.StargateReportBean;
import com.bytedance.picovr.stargate.bean.StargateRequestBean;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;

import okhttp3.RequestBody;

public interface IStargateApi {
    @POST("/api/tea/event/report")
    Call<StargateReportBean> reportEvent(@Body RequestBody jsonRequestBody);

    @POST("/api/stargate/request")
    Call<StargateRequestBean> sendRequest(@Body RequestBody jsonRequestBody);

    @POST("/api/stargate/callback")
    Call<StargateCallBackBean> sendResponse(@Body RequestBody jsonRequestBody);

    /**
     * One query endpoint serves both request and response lookups, which StargateApi tells apart
     * by the type field of the body.
     */
    @POST("/api/stargate/query")
    Call<StargateQueryBean> queryRequest(@Body RequestBody jsonRequestBody);

    @POST("/api/stargate/haveRead")
    Call<StargateHaveReadBean> markCommandHasRead(@Body RequestBody jsonRequestBody);
}
