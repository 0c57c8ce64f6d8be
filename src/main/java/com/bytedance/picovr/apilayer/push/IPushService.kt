/*
 * Declares the push contract: channel registration, a frontier message listener, settings updates,
 * string encryption, and suspend functions that set or read the app, headset and e-mail push
 * switches.
 */
package com.bytedance.picovr.apilayer.push

import android.content.Context
import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

/**
 * Push channel and the user's push switches (app, headset and e-mail), served by the host.
 */
interface IPushService : IService {
    fun registerChannel(enable: Boolean)

    fun registerFrontierPush(onMessageReceiveListener: OnMessageReceiveListener)

    /**
     * obj is nullable, so callers may pass no settings JSON at all.
     */
    fun updateSettings(context: Context, obj: JSONObject?)

    fun encryptStr(sourceStr: String): String

    /**
     * This and the suspend functions below can only be called from a coroutine or another suspend
     * function.
     */
    suspend fun setVRPushStatus(userId: String?, isOpen: Boolean): Boolean

    suspend fun setEmailPushStatus(sceneId: Int, isOpen: Boolean): Boolean

    suspend fun setPushSwitchStatus(context: Context?, msgTag: String?, isOpen: Boolean): Boolean

    suspend fun getPushSwitchStatus(context: Context?): PushSwitchStatus

    suspend fun shouldShowMarketDialogByPushStatus(context: Context?, pushMsgTag: String?, userId: String?, sceneId: Int): Boolean

    suspend fun isPushSwitchNotSet(context: Context?, pushMsgTag: String?): Boolean
}
