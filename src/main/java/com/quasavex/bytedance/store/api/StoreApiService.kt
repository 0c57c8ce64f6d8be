package com.quasavex.bytedance.store.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.quasavex.assistantphone.connect.bean.BaseBeanPicoUser

/**
 * Store API on the user API host: whether the user has store settings for the selected headset.
 */
interface StoreApiService {
    @POST("/api/store/settings/exist")
    fun fetchStoreSettingIsExist(@Body body: StoreSettingsExistRequestBody): Call<BaseBeanPicoUser<Boolean>>
}
