package com.quasavex.assistantphone.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.quasavex.assistantphone.connect.bean.BaseBeanPicoUser

/**
 * Share API on the user API host: what a pasted share code points at.
 */
interface ShareApiService {
    @POST("/api/share/get_share_info")
    fun getShareInfo(@Body request: GetShareInfoRequest): Call<BaseBeanPicoUser<GetShareInfoResponse>>
}
