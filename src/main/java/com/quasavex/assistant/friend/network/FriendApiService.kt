/*
 * Declares the friend endpoints as retrofit-style calls. Each method posts its body object to a
 * fixed path and returns a Call whose payload is wrapped in BaseBeanPicoUser. A Call does nothing
 * until it is executed or enqueued, so the caller chooses the thread.
 */
package com.quasavex.assistant.friend.network

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.quasavex.assistantphone.connect.bean.BaseBeanPicoUser

/**
 * Friend API on the user API host: the friend, application and block lists, blocking users, account
 * profiles and friend application status.
 */
interface FriendApiService {
    @POST("/api/friend/list")
    fun loadFriendList(@Body body: FriendListRequestBody): Call<BaseBeanPicoUser<FriendDataWrapper.Data>>

    @POST("/api/friend/application/list")
    fun loadApplicationList(@Body body: ApplicationListRequestBody): Call<BaseBeanPicoUser<ApplicationListResponse>>

    @POST("/api/friend/deny/list")
    fun loadBlockList(@Body body: PageBody): Call<BaseBeanPicoUser<FriendBlockDataWrapper.Data>>

    /**
     * Block and unblock take only a user id body, and their payload type is Any.
     */
    @POST("/api/friend/deny/create")
    fun blockUser(@Body body: UserIdBody): Call<BaseBeanPicoUser<Any>>

    @POST("/api/friend/deny/delete")
    fun unblockUser(@Body body: UserIdBody): Call<BaseBeanPicoUser<Any>>

    @POST("/api/account/list")
    fun loadAccountInfo(@Body body: AccountRequestBody): Call<BaseBeanPicoUser<AccountDataWrapper.Data>>

    @POST("/api/friend/application/status")
    fun fetchUserApplicationStatus(@Body body: UserApplicationStatusRequestBody): Call<BaseBeanPicoUser<UserApplicationStatusResponse.Data>>
}
