/*
 * Exposes the user and friend services to React Native JavaScript as the module named
 * "UserModule". Construction looks up the friend service, registers for host lifecycle callbacks
 * and subscribes to the user service, so login changes and profile changes reach JavaScript as
 * "LoginStateChange" and "UserProfileChange" events. Promise methods answer queries for the
 * blocked list, the login profile, a profile by uid and block status. Bad input and missing
 * profiles end in resolveWithMessage with code -1.
 */
package com.quasavex.assistant.friend.module

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import framework.app.common.bridge.profileToMap
import framework.app.common.bridge.resolveSuccess
import framework.app.common.bridge.resolveWithArray
import framework.app.common.bridge.resolveWithMessage
import framework.app.common.bridge.sendEvent
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.user.IPicoUserEventListener
import com.bytedance.picovr.apilayer.user.IPicoUserService
import com.bytedance.picovr.apilayer.user.PicoUserEvent
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.turbomodule.core.interfaces.TurboModule
import com.quasavex.assistant.friend.service.IFriendService
import kotlinx.coroutines.launch

class RNUserModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), LifecycleEventListener, TurboModule {
    companion object {
        private const val TAG = "RNUserModule"
        /**
         * One event name is shared by the user-service subscription and the forced refresh in
         * getUserProfileByUid, so JavaScript handles both on a single listener.
         */
        private const val UserProfileChange = "UserProfileChange"
    }

    private val friendService: IFriendService

    override fun getName(): String {
        return "UserModule"
    }

    init {
        val service = ServiceManager.getService(IFriendService::class.java)
        // The friend service must be registered before this module is built, because casting a
        // null lookup to this non-null type throws.
        friendService = service as IFriendService

        // register self to make onHostDestroy callback work.
        reactContext.addLifecycleEventListener(this)

        val oldUserService = ServiceManager.getService(
            IPicoUserService::class.java
        )

        // Each user-service event becomes a bridge map sent to JavaScript. This when is a
        // statement, so event kinds other than these two are ignored.
        oldUserService.subscribeEvent(object : IPicoUserEventListener {
            override fun onEvent(event: PicoUserEvent) {
                when (event) {
                    is PicoUserEvent.LoginEvent -> {
                        Logger.i(TAG, "subscribe PicoUserEvent:" + event.isLogin)
                        val params = Arguments.createMap().apply {
                            putBoolean("isLogin", event.isLogin)
                            putString("userId", event.userId)
                        }
                        reactContext.sendEvent("LoginStateChange", params)
                    }
                    is PicoUserEvent.OnUserProfileChanged -> {
                        val params = Arguments.createMap().apply {
                            putString("uid", event.uid)
                            putMap("data", event.data.profileToMap())
                        }
                        reactContext.sendEvent(UserProfileChange, params)
                    }
                }
            }
        })
    }

    @ReactMethod
    fun addListener(eventName: String?) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    @ReactMethod
    fun removeListeners(count: Int?) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun getBlockedByMeList(promise: Promise) {
        // Holds account ids in the order getBlockedUsers returns them, and an empty block list
        // resolves as an empty array.
        val params = Arguments.createArray().apply {
            friendService.getBlockedUsers().forEach {
                pushString(it.accountId)
            }
        }
        promise.resolveWithArray(params)
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun getLoginProfile(promise: Promise) {
        val service = ServiceManager.getService(IPicoUserService::class.java)
        val userService = service as IPicoUserService
        val profile = userService.loginProfile
        Logger.i(TAG, "getLoginProfile :" + (profile != null))
        Logger.d(TAG, "getLoginProfile :" + profile)
        // A cached login profile resolves at once, and only a null cache leads to the asynchronous
        // fetch.
        if (profile != null) {
            promise.resolveSuccess(profile.profileToMap())
        } else {
            // The fetch runs in the process lifecycle scope rather than on this call's thread, so
            // the promise is settled later from inside the coroutine.
            val owner = ProcessLifecycleOwner.get()
            // no cached login profile: fetch it asynchronously
            owner.lifecycleScope.launch {
                val fetchedProfile = ServiceManager.getService(IPicoUserService::class.java).fetchLoginProfile()
                Logger.i(TAG, "fetchLoginProfile:" + (fetchedProfile != null))
                if (fetchedProfile != null) {
                    promise.resolveSuccess(fetchedProfile.profileToMap())
                } else {
                    // This code is reached only when both the cache and the fetch gave no profile.
                    promise.resolveWithMessage(-1, "getLoginProfile is null")
                }
            }
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun getUserProfileByUid(uid: String?, forceRefresh: Boolean, promise: Promise) {
        Logger.i(TAG, "getUserProfileByUid uid:$uid, forceRefresh:$forceRefresh")
        // isNullOrEmpty rejects both null and "", so neither one reaches the cache or the server.
        if (uid.isNullOrEmpty()) {
            promise.resolveWithMessage(-1, "getUserProfileByUid,uid is null")
        } else {
            // The promise always gets the cached answer, or -1 when the cache has no profile, even
            // when forceRefresh is set. A refreshed value reaches JavaScript only through the
            // event.
            val profile = friendService.getProfileFromCache(uid)
            if (profile == null) {
                promise.resolveWithMessage(-1, "profile is null")
            } else {
                promise.resolveSuccess(profile.profileToMap())
            }
            if (forceRefresh) {
                friendService.getProfileByAccountIdFromServer(uid) {
                    // The result is compared to the cached profile with ==. For example, with no
                    // cache entry and a server profile, null differs from the result, so the event
                    // fires with the uid taken from the server result.
                    if (it == null || it == profile) {
                        Logger.d(TAG, "getUserProfileByUid same:$uid")
                    } else {
                        val params = Arguments.createMap().apply {
                            putString("uid", it.accountId)
                            putMap("data", it.profileToMap())
                        }
                        // Failures while sending are logged and kept inside this server callback.
                        try {
                            reactApplicationContext.sendEvent(UserProfileChange, params)
                        } catch (e: Throwable) {
                            Logger.e(TAG, "getUserProfileByUid error:$e")
                        }
                    }
                }
            }
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun isBlockedByMe(uid: String?, promise: Promise) {
        if (uid.isNullOrEmpty()) {
            Logger.e(TAG, "isBlockedByMe uid empty.")
            promise.resolveWithMessage(-1, "isBlockedByMe,uid is null")
        } else {
            val isBlock = friendService.isBlock(uid)
            Logger.i(TAG, "isBlockedByMe uid:$uid isBlock:$isBlock")
            // The block flag itself is the resolved value.
            promise.resolveSuccess(isBlock)
        }
    }

    override fun onHostDestroy() {
        Logger.i(TAG, "onHostDestroy")
        // Removes the registration made in init, so lifecycle callbacks stop after the host is
        // destroyed.
        reactApplicationContext.removeLifecycleEventListener(this)
    }

    override fun onHostPause() {
        Logger.i(TAG, "onHostPause")
    }

    override fun onHostResume() {
        Logger.i(TAG, "onHostResume")
    }
}
