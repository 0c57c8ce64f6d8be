/*
 * Implements IPushService by bridging three back ends. FrontierManager handles channel
 * registration. Two HTTP APIs carry the per-device VR marketing switch and the email subscription
 * state. BDPush carries the per-tag app push switches. Each callback-based source (the
 * bound-device list, switcher sync and switcher query) is turned into a suspend call with
 * suspendCancellableCoroutine on Dispatchers.IO. shouldShowMarketDialogByPushStatus fetches the
 * app switch state and the email state concurrently. It returns true only when the app tag was
 * never set and the email scene counts as closed.
 */
package com.bytedance.quasavex.host.impl

import android.content.Context

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.mpaas.wschannel.FrontierManager
import com.bytedance.picovr.apilayer.push.ChildSwitcher
import com.bytedance.picovr.apilayer.push.IPushService
import com.bytedance.picovr.apilayer.push.PushSwitchStatus
import com.bytedance.quasavex.host.impl.push.model.EmailPushStatusBean
import com.bytedance.quasavex.host.impl.push.model.VRPushStatusBean
import com.bytedance.picovr.host.impl.push.network.EmailPushRequestBody
import com.bytedance.picovr.host.impl.push.network.PushHttpApi
import com.bytedance.picovr.host.impl.push.network.VRPushRequestBody
import com.bytedance.push.BDPush
import com.bytedance.push.interfaze.OnSwitcherServerListener
import com.bytedance.push.interfaze.OnSwitcherSyncListener
import com.bytedance.push.model.SwitcherStatus
import com.bytedance.security.Sword.Sword
import com.quasavex.app.fundation.network.PResponse
import com.quasavex.assistantphone.connect.device.bean.Device
import app.connect.device.DeviceManager
import framework.service.api.ext.await
import framework.service.api.ext.isSuccess

import kotlin.coroutines.resume

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

/**
 * Both API handles are taken once per instance from the PushHttpApi singleton and reused by every
 * request method below.
 */
class PushService : IPushService {

    private val mVrPushStatusApi = PushHttpApi.INSTANCE.getVRPushStatusApi()
    private val mEmailPushStatusApi = PushHttpApi.INSTANCE.getEmailPushStatusApi()

    /**
     * 推送类型
     */
    enum class AppPushOpenStatus {
        /**
         * 开启
         */
        STATUS_OPEN,

        /**
         * 关闭
         */
        STATUS_CLOSE,

        /**
         * 该条目未设置过
         */
        STATUS_NOT_SET,

        /**
         * 推送系统异常
         */
        STATUS_ERROR
    }

    companion object {
        /**
         * Value written into each device entry's "status" field; parseVrPush treats any entry
         * equal to VR_PUSH_CLOSE as closed.
         */
        const val VR_PUSH_OPEN: Int = 1

        const val VR_PUSH_CLOSE: Int = 2

        /**
         * Email codes use 1/0, unlike the VR codes 1/2, and are sent inside EmailPushRequestBody.
         */
        const val EMAIL_PUSH_OPEN: Int = 1

        const val EMAIL_PUSH_CLOSE: Int = 0

        private const val TAG = "PushService"
        /**
         * Sent as "name" in both the VR read and VR write requests.
         */
        const val VR_SWITCH_NAME = "marketing" //营销活动消息通知

        const val DEVICE_TYPE_DID = 1

        /**
         * Sent as "device_type" with VR requests, matching device entries identified by "sn" while
         * "did" is fixed to 0.
         */
        const val DEVICE_TYPE_SN = 2
    }

    override fun registerChannel(enable: Boolean) {
        FrontierManager.inst().registerChannel(enable)
    }

    override fun registerFrontierPush(onMessageReceiveListener: OnMessageReceiveListener) {
        FrontierManager.inst().registerFrontierPush(onMessageReceiveListener)
    }

    override fun updateSettings(context: Context, obj: JSONObject?) {
    }

    /**
     * The string's UTF-8 bytes are passed to Sword.clientPackedBase64. Any Throwable yields "", so
     * callers go on and send an empty payload rather than fail.
     */
    override fun encryptStr(sourceStr: String): String {
        return try {
            val bytes = sourceStr.toByteArray(Charsets.UTF_8)
            Sword.clientPackedBase64(
                bytes, bytes.size
            )
        } catch (ex: Throwable) {
            ""
        }
    }

    /**
     * Suspends until DeviceManager's callback fires, then resumes with the device list on success
     * or null on failure.
     */
    private suspend fun getDevices(): List<Device>? =
        withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                continuation.invokeOnCancellation {
                    // Cancelling the waiting coroutine also cancels the surrounding withContext
                    // scope.
                    this@withContext.cancel()
                }
                DeviceManager.Holder.INSTANCE.requestBindDevices(object : DeviceManager.ResultCallback {
                    override fun onResult(success: Boolean, list: List<Device>) {
                        continuation.resume(if (success) list else null)
                    }
                }, false)
            }
        }

    /**
     * Builds one JSON object per bound device. For example, two devices with open=true give
     * [{"did":0,"sn":"A","status":1},{"did":0,"sn":"B","status":1}]. Returns null when the fetch
     * fails or throws, or when the list is empty.
     */
    private suspend fun getUserDevicesStatus(open: Boolean?): JSONArray? =
        withContext(Dispatchers.IO) {
            val deffer = async {
                getDevices()
            }
            // A failure surfaced at await is logged and treated the same as having no devices.
            val deferredDevices = try {
                deffer.await()
            } catch (ex: Throwable) {
                Logger.w(
                    TAG, "getUserDevicesStatus:${ex.message} "
                )
                null
            }

            // Declared as a nullable var so it stays null unless at least one device exists.
            var devicesJson: JSONArray? = null
            deferredDevices?.let {
                if (it.isNotEmpty()) {
                    devicesJson = JSONArray()
                    deferredDevices.forEach {
                        val json = JSONObject()
                        json.put("did", 0)
                        json.put("sn", it.sn)
                        // With open == null (the read path) entries carry no "status" key at all.
                        open?.let { status ->
                            json.put("status", if (status) VR_PUSH_OPEN else VR_PUSH_CLOSE)
                        }
                        devicesJson!!.put(json)
                    }
                }
            }
            devicesJson
        }

    override suspend fun setVRPushStatus(userId: String?, isOpen: Boolean): Boolean {

        // If there are no devices or the fetch failed, nothing is sent and the call reports
        // success.
        val devicesJson = getUserDevicesStatus(isOpen) ?: return true

        val requestJson = JSONObject()
        requestJson.put("biz_switch", devicesJson)
        requestJson.put("device_type", DEVICE_TYPE_SN)
        requestJson.put("name", VR_SWITCH_NAME)
        // userId must be a decimal number: null or non-numeric input makes parseLong throw
        // NumberFormatException out of this method, since the call sits outside any try.
        requestJson.put("user_id", java.lang.Long.parseLong(userId))
        val reportParams = requestJson.toString()
        val bytes = reportParams.toByteArray(Charsets.UTF_8)
        // Same packing as encryptStr, done inline; a failure sends an empty param.
        val param = try {
            Sword.clientPackedBase64(bytes, bytes.size)
        } catch (ex: Throwable) {
            ""
        }
        // A network exception becomes null, which then maps to false.
        val response = try {
            val apiCallBack = mVrPushStatusApi.updateVRPushStatus(VRPushRequestBody(param))
            apiCallBack.await()
        } catch (ex: Throwable) {
            Logger.w(TAG, "setVRPushStatus: ${ex.message}")
            null
        }
        // Returns true only when a response arrived and isSuccess accepts it.
        val isSuccess = if (response != null) {
            if (isSuccess(response)) {
                Logger.d(TAG, "setVRPushStatus.success")
                true
            } else {
                Logger.w(TAG, "setVRPushStatus.failed")
                false
            }
        } else {
            false
        }
        return isSuccess
    }

    override suspend fun setEmailPushStatus(sceneId: Int, isOpen: Boolean): Boolean {
        val response = try {
            // isOpen is mapped to 1 or 0 before the request is built.
            val emailPushCallback = mEmailPushStatusApi.updateEmailPushStatus(EmailPushRequestBody(sceneId, if (isOpen) EMAIL_PUSH_OPEN else EMAIL_PUSH_CLOSE))
            emailPushCallback.await()
        } catch (ex: Throwable) {
            Logger.w(TAG, "setEmailPushStatus: ${ex.message}")
            null
        }
        val isSuccess = if (response != null) {
            if (isSuccess(response)) {
                Logger.d(TAG, "setEmailPushStatus.success")
                true
            } else {
                Logger.w(TAG, "setEmailPushStatus.failed")
                false
            }
        } else {
            false
        }
        return isSuccess
    }

    /**
     * Returns the response even when isSuccess rejects it; null means only that the call threw.
     * parseEmailPush then reads whatever data is present.
     */
    private suspend fun getEmailPushStatus(): PResponse<EmailPushStatusBean>? = withContext(Dispatchers.IO){
        val response = try {
            Logger.d(TAG, "getEmailPushStatus:channelName ")
            val emailPushCallback = mEmailPushStatusApi.getEmailPushStatus()
            emailPushCallback.await()
        } catch (ex: Throwable) {
            Logger.w(TAG, "getEmailPushStatus: ${ex.message}")
            null
        }
        if (response != null) {
            if (isSuccess(response)) {
                Logger.d(TAG, "getEmailPushStatus.success")
            } else {
                Logger.w(TAG, "getEmailPushStatus.failed")
            }
        }
        response
    }

    private suspend fun getVRPushStatus(userId: String ): PResponse<VRPushStatusBean>? = withContext(Dispatchers.IO){
        val requestJson = JSONObject()

        // Passing null omits per-device status. With no devices this is null, and org.json's put
        // with a null value leaves "device_sign" out of the request.
        val devicesJson = getUserDevicesStatus(null)
        requestJson.put("device_sign", devicesJson)
        requestJson.put("device_type", DEVICE_TYPE_SN)
        requestJson.put("name", VR_SWITCH_NAME)
        // toLong throws NumberFormatException for a non-numeric userId; this call is outside the
        // try below.
        requestJson.put("user_id", userId.toLong())
        val reportParams = requestJson.toString()
        Logger.d(TAG, "getVRPushStatus: $reportParams")
        val param = encryptStr(reportParams)
        val response = try {
            val vrPushCallback = mVrPushStatusApi.getVRPushStatus(VRPushRequestBody(param))
            vrPushCallback.await()
        } catch (ex: Throwable) {
            Logger.w(TAG, "getVRPushStatus: ${ex.message}")
            null
        }
        if (response != null) {
            if (isSuccess(response)) {
                Logger.d(TAG, "getVRPushStatus.success")
            } else {
                Logger.w(TAG, "getVRPushStatus.failed")
            }
        }
        response
    }

    /**
     * Sends a single child switcher for msgTag to BDPush. Resumes true on onSuccess and false on
     * onFailed. A null context passes a null application context to the SDK.
     */
    override suspend fun setPushSwitchStatus(
        context: Context?, msgTag: String?, isOpen: Boolean
    ) : Boolean = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                this@withContext.cancel()
            }
            Logger.d(TAG, "setSdkPushStatus: ${isOpen}")
            val status = SwitcherStatus()
            val switcher =  SwitcherStatus.ChildSwitcher(msgTag, isOpen, null)
            val switches = arrayListOf<SwitcherStatus.ChildSwitcher>()
            switches.add(switcher)
            status.switchers = switches
            BDPush.getPushService()
                .notifyChildrenSwitcherChange(
                    context?.applicationContext, status,
                    object : OnSwitcherSyncListener {
                        override fun onFailed(errorCode: Int, errMsg: String?) {
                            Logger.w(
                                TAG,
                                "setSdkPushStatus failed: errorCode:${errorCode},errMsg:${errMsg}"
                            )
                            continuation.resume(false)
                        }

                        override fun onSuccess() {
                            Logger.d(TAG, "setSdkPushStatus successs")
                            continuation.resume(true)
                        }
                    })
        }
    }

    /**
     * Resolves with PushSwitchStatus(success, null). Only on success is the list replaced by a
     * copy of each SDK switcher's tag and isOpen.
     */
    override suspend fun getPushSwitchStatus(context: Context?): PushSwitchStatus =
        withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                continuation.invokeOnCancellation {
                    this@withContext.cancel()
                }
                BDPush.getPushService().getChildrenSwitcherStatus(context?.applicationContext, object :  OnSwitcherServerListener {
                    override fun onSwitcherStatus(success: Boolean, switcherStatus: SwitcherStatus?) {
                        val pushSwitchStatus = PushSwitchStatus(success, null)
                        if (success) {
                            // Assumes the SDK supplies a non-null status whenever success is true.
                            val children = switcherStatus!!.switchers
                            val childSwitchers = arrayListOf<ChildSwitcher>()
                            children?.forEach {
                                val child =
                                    ChildSwitcher(it.tag, it.isOpen)
                                childSwitchers.add(child)
                            }
                            pushSwitchStatus.childSwitchers = childSwitchers
                        }
                        continuation.resume(pushSwitchStatus)
                    }

                })
            }
        }

    /**
     * Returns true (closed) when the deferred threw, when the response, data or biz_switch is
     * null, when the list is empty, or when any entry has status 2. For example, statuses [1,2]
     * give true and [1,1] give false.
     */
    private suspend fun parseVrPush(vrPushDeferred: Deferred<PResponse<VRPushStatusBean>?>) : Boolean {
        val vrPushBean = try {
            vrPushDeferred.await()
        } catch (ex: Throwable) {
            Logger.w(TAG, "vrPushDeferred: ${ex.message}")
            null
        }
        Logger.d(TAG, "parseVrPush:${vrPushBean} ")
        var isVrPushClose = false
        val list = vrPushBean?.data?.biz_switch

        isVrPushClose = if(list != null){
            list.isEmpty() || list.any { it.Status == VR_PUSH_CLOSE }
        }else{
            true
        }
        return isVrPushClose
    }
    /**
     * Starts the app-switch check and the email fetch in parallel, then combines them. For
     * example, an unset tag with the scene unsubscribed gives true, while an open tag gives false
     * whatever the email state.
     */
    override suspend fun shouldShowMarketDialogByPushStatus(
        context: Context?,
        pushMsgTag: String?,
        userId: String?,
        sceneId: Int
    ) : Boolean = withContext(Dispatchers.IO) {

        Logger.d(TAG, "isAllPushSwitchClose.currentThread: ${Thread.currentThread()}")
        val appPushNotSetDeferred = async {
            isPushSwitchNotSet(context, pushMsgTag)
        }

        val emailDeferred = async {
           getEmailPushStatus()
        }
        val appPushNotSet = appPushNotSetDeferred.await()
        val isEmailPushClose = parseEmailPush(emailDeferred, sceneId)
        Logger.d(TAG, "shouldShowMarketDialogByPushStatusappPushNotSet:$appPushNotSet,isEmailPushClose:$isEmailPushClose")
        appPushNotSet && isEmailPushClose
    }

    /**
     * Starts from true, so a failed fetch, missing data or a scene with no entry all count as
     * closed. The first entry whose scene_id matches and whose has_unsubscribe is non-null
     * decides. For example, [{scene_id 3, has_unsubscribe false}] gives false for scene 3 and true
     * for scene 5.
     */
    private suspend fun parseEmailPush(
        emailPushDeferred: Deferred<PResponse<EmailPushStatusBean>?>,
        emailPloySceneId: Int
    ):Boolean {
        val emailPushBean = try {
            emailPushDeferred.await()
        } catch (ex: Throwable) {
            Logger.w(TAG, "vrPushDeferred: ${ex.message}")
            null
        }
        Logger.d(TAG, "parseEmailPush: $emailPushBean")
        //该场景未订阅,避免弹窗弹不出来
        var isClose = true
        val list = emailPushBean?.data?.list
        if (list != null) {
            for (bean in list) {
                val hasUnsubscribe = bean.has_unsubscribe
                if (bean.scene_id == emailPloySceneId && hasUnsubscribe != null) {
                    isClose = hasUnsubscribe
                    break
                }
            }
        }
        return isClose
    }

    /**
     * Only STATUS_NOT_SET yields true. OPEN, CLOSE and ERROR all yield false, so a query failure
     * never counts as "not set".
     */
    override suspend fun isPushSwitchNotSet(
        context: Context?,
        pushMsgTag: String?,
    ) : Boolean = withContext(Dispatchers.IO) {
        Logger.d(TAG, "isAllPushSwitchClose.currentThread: ${Thread.currentThread()}")
        val appPushDeferred = async {
            getPushSwitchStatus(context)
        }
        val appPushStatus = parseAppPush(appPushDeferred, pushMsgTag)


        Logger.d(TAG, "isPushSwitchNotSetappPushStatus:$appPushStatus")
        //检测是否开启推送,如果开启推送则不弹
        return@withContext appPushStatus === AppPushOpenStatus.STATUS_NOT_SET
    }

    /**
     * Maps the SDK query to AppPushOpenStatus. ERROR means the deferred threw or the query
     * reported failure. NOT_SET means the query succeeded but no child name equals pushConfigTag.
     * Otherwise the result is OPEN or CLOSE by that child's isOpen.
     */
    private suspend fun parseAppPush(
        appPushDeferred: Deferred<PushSwitchStatus?>,
        pushConfigTag: String?
    ):AppPushOpenStatus {
        val appPushBean = try {
            appPushDeferred.await()
        } catch (ex: Throwable) {
            Logger.w(TAG, "appPushDeferred: ${ex.message}")
            null
        }
        var appPushConfig: ChildSwitcher? = null
        var appPushStatus = AppPushOpenStatus.STATUS_ERROR
        appPushBean?.childSwitchers?.let {
            // any is used only to stop at the first matching child; its Boolean result is
            // discarded.
            it.any { child ->
                if (child.name == pushConfigTag) {
                    //获取指定推送开关
                    appPushConfig = child
                    return@any true
                }
                return@any false
            }
        }
        // The result only moves off ERROR when the SDK reported success; the match found above is
        // ignored otherwise.
        if (appPushBean?.isSuccess == true) {
            if (appPushConfig == null) {
                appPushStatus = AppPushOpenStatus.STATUS_NOT_SET
            } else if (appPushConfig?.isOpen == true) {
                appPushStatus = AppPushOpenStatus.STATUS_OPEN
            } else {
                appPushStatus = AppPushOpenStatus.STATUS_CLOSE
            }
        }
        Logger.d(TAG, "parseAppPush.appPushStatus: ${appPushStatus}")
        return appPushStatus
    }
}
