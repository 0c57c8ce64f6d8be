/*
 * Room endpoints that each POST a caller-built RequestBody and return a Call. The create and token
 * calls use their own bean types. The info, join and leave responses come wrapped in
 * BaseBeanPicoUser, with RoomInfo or String as the payload.
 */
package com.quasavex.assistantphone.connect.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;
import com.quasavex.assistantphone.connect.bean.BaseBeanPicoUser;
import com.quasavex.assistantphone.connect.bean.RoomCreateBean;
import com.quasavex.assistantphone.connect.bean.RoomInfo;
import com.quasavex.assistantphone.connect.bean.RoomTokenBean;

import okhttp3.RequestBody;

public interface IPicoUserApi {

    @POST("/api/room/create")
    Call<RoomCreateBean> createRoom(@Body RequestBody body);

    //获取房间的状态信息
    @POST("/api/room/info/get")
    Call<BaseBeanPicoUser<RoomInfo>> getRoomInfo(@Body RequestBody body);

    /**
     * Returns the same wrapped RoomInfo type as getRoomInfo, so both responses can share one
     * handler.
     */
    @POST("/api/room/assistant/join")
    Call<BaseBeanPicoUser<RoomInfo>> joinRoom(@Body RequestBody body);

    @POST("/api/room/assistant/leave")
    Call<BaseBeanPicoUser<String>> leaveRoom(@Body RequestBody body);

    @POST("/api/room/token/get")
    Call<RoomTokenBean> getRoomToken(@Body RequestBody body);

}
