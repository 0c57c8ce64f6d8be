package com.bytedance.picovr.apilayer.douyin

import android.app.Activity
import com.bytedance.news.common.service.manager.IService

/** Douyin sign-in for pages: an access token for the scope, fetched anew when tokenInvalid is set. */
interface IDouyinSDK : IService {
    fun getAccessToken(activity: Activity, scope: String, tokenInvalid: Boolean, callback: DouyinAuthCallback)
}

/** errorCode 0 carries the token and openId; any other code is a failed authorisation. */
interface DouyinAuthCallback {
    fun onAuthResult(errorCode: Int, token: String, openId: String)
}
