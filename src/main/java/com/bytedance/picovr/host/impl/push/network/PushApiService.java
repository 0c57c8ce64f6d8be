/*
 * Declares the push-settings HTTP endpoints, which PushHttpApi binds to a base URL. A GET reads
 * the email push status and a POST reads the VR status, and two further POSTs update them.
 */
package com.bytedance.picovr.host.impl.push.network;

import androidx.annotation.Keep;

import com.bytedance.quasavex.host.impl.push.model.EmailPushStatusBean;
import com.bytedance.quasavex.host.impl.push.model.VRPushStatusBean;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.quasavex.app.fundation.network.PResponse;

@Keep
public interface PushApiService {
    @GET("/touch/v1/email/getUnsubscribeData")
    Call<PResponse<EmailPushStatusBean>> getEmailPushStatus();

    @POST("/xrcloudpush/get_biz_switch")
    Call<PResponse<VRPushStatusBean>> getVRPushStatus(@Body VRPushRequestBody body);

    /**
     * Both update calls return PResponse<Object>, so callers can only use the response envelope,
     * not a typed payload.
     */
    @POST("/touch/v1/email/updateUnsubscription")
    Call<PResponse<Object>> updateEmailPushStatus(@Body EmailPushRequestBody body);

    @POST("/xrcloudpush/update_biz_switch")
    Call<PResponse<Object>> updateVRPushStatus(@Body VRPushRequestBody body);
}
