/*
 * Watches the app coming to the foreground and, while a user is logged in, looks in the clipboard
 * for a share code wrapped in percent signs. On each resume it waits briefly, reads the first clip
 * item, and truncates it to 500 characters. If the text matches, it clears the clipboard and sends
 * the truncated text to the share-info API. A "friend_apply" result opens a friend-code dialog
 * through a schema route, unless the code belongs to the logged-in user. Nothing happens until
 * init registers the lifecycle observer.
 */
package com.quasavex.assistantphone.services.clipboard

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.android.gaia.activity.slideback.ActivityStack
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.user.IPicoUserService
import com.quasavex.assistantphone.api.GetShareInfoRequest
import com.quasavex.assistantphone.api.GetShareInfoResponse
import com.quasavex.assistantphone.api.ShareApiService
import app.chat.route.ImMessageRepository
import app.network.api.ApiInvoker
import app.network.api.ApiRegistry
import app.network.api.ApiResult
import app.network.api.ApiServiceFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ClipboardService : IClipboardService {

  companion object {
    private const val TAG = "ClipboardService"
  }

  /**
   * Built on first use; it throws IllegalArgumentException if ShareApiService has no registered
   * definition, and onAppForeground's catch logs that.
   */
  private val shareApi: ApiInvoker<ShareApiService> by lazy {
    val api = ApiRegistry.findApiDefine(ShareApiService::class.java)
      ?: throw IllegalArgumentException(
        "no api defined for ${ShareApiService::class.java}"
      )
    val apiService = ApiServiceFactory.createService<ShareApiService>(api)
    ApiInvoker(apiService)
  }

  /**
   * The match is greedy and stays within one line, so "a%x%y%b" matches "%x%y%", from the first
   * percent sign to the last.
   */
  private val shareCodePattern = "%.+%".toRegex()

  private fun onShareCodeResult(response: GetShareInfoResponse?) {
    // A null response gives an empty scene string, which falls to the else branch and is only
    // logged.
    val scenes = response?.scenes.orEmpty()
    when (scenes) {
      "friend_apply" -> {
        val userInfo = response?.user_info ?: return
        val userInfoService = ServiceManager.getService(
          IPicoUserService::class.java
        )
        // A share code from the logged-in user's own profile opens nothing.
        if (userInfoService.loginUserId == userInfo.accountId) {
          return // skip scan self
        }
        val activity = ActivityStack.getTopActivity()
        val profile = response?.user_info
        if (profile == null) {
          Logger.i("RNRoutePath", "showFriendCodeInfo profile is null")
          return
        }
        // The first value is whether the profile is a friend and the second is whether it is
        // blocked; missing relation info counts as false for both.
        val trackInfo = Pair(
          profile.relationInfo?.friendType?.isMyFriend() ?: false,
          profile.relationInfo?.block ?: false
        )
        val isFriend = if (trackInfo.first) {
          "1"
        } else {
          "0"
        }
        val isOnline = if (profile.onlineStatus.isOnline) {
          "1"
        } else {
          "0"
        }
        val isBlockByMe = if (trackInfo.second) {
          "1"
        } else {
          "0"
        }
        // The flags are passed as "1"/"0" strings; the route is opened on whatever activity is on
        // top of the stack.
        val uri = ImMessageRepository.buildSchema(
          "MyFriendCodeInfoDialogPage",
          mapOf(
            "uid" to profile.accountId,
            "avatar" to profile.avatar,
            "gender" to profile.gender,
            "nickName" to profile.obtainDisplayName(),
            "intro" to profile.intro,
            "isFriend" to isFriend,
            "isOnlie" to isOnline,
            "isBlockByMe" to isBlockByMe,
            "translucent" to "true"
          )
        )
        ImMessageRepository.router.handleSchema(
          activity,
          uri
        )
      }
      else -> {
        Logger.w(TAG, "unknown scenes $scenes")
      }
    }
  }

  @SuppressLint("CheckResult")
  private suspend fun read() {
    val clipboard = this.getClipboardManager()
    // Only the first clip item is read; a missing clipboard, clip or text becomes empty and stops
    // here.
    val text = clipboard?.primaryClip?.getItemAt(0)?.text ?: ""
    if (text.isEmpty()) {
      return
    }
    // limit 0-500
    val parseRange = 0.coerceAtLeast(500.coerceAtMost(text.length))
    val target = text.subSequence(0, parseRange)
    Logger.i(TAG, "read: $target")
    val result = shareCodePattern.find(target)
    Logger.i(TAG, "match result ${result?.value}")
    if (result == null) {
      return
    }
    // clear clipboard
    try {
      // The clip is cleared before the request, so the next resume does not find the same code
      // again. API 28 and later use clearPrimaryClip; older versions overwrite the clip with empty
      // plain text. A failed clear is logged, and the request still goes ahead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        getClipboardManager()?.clearPrimaryClip()
      } else {
        getClipboardManager()?.setPrimaryClip(
          ClipData.newPlainText(
            "",
            ""
          )
        )
      }
      Logger.i(
        TAG, "after clear: ${getClipboardManager()
          ?.primaryClip?.getItemAt(0)?.text}"
      )
    } catch (e: Throwable) {
      Logger.i(TAG, "clear failed", e)
    }
    // The whole truncated clipboard text is sent, not only the matched part.
    val apiResult = shareApi.call { service ->
      service.getShareInfo(GetShareInfoRequest(target.toString()))
    }
    when (apiResult) {
      is ApiResult.Failure -> {
        Logger.e(TAG, "GetShareResult failed $apiResult")
      }
      is ApiResult.Success -> {
        Logger.i(TAG, "GetShareResult ${apiResult.data}")
        onShareCodeResult(apiResult.data)
      }
    }
  }

  private fun getClipboardManager(): ClipboardManager? {
    // Returns null while the application instance is not set.
    return LaunchApplication.sApplication?.let {
      ContextCompat.getSystemService(
        it,
        ClipboardManager::class.java
      )
    }
  }

  private suspend fun onAppForeground() {
    val userService =
      ServiceManager.getService(IPicoUserService::class.java)
    // The clipboard is never read while no user is logged in.
    if (userService.loginUserId.isEmpty()) {
      Logger.d(TAG, "onAppForeground but not login")
      return
    }
    try {
      // Any throwable from reading, including the lazy API setup, is caught and logged here.
      read()
    } catch (e: Throwable) {
      Logger.e(
        TAG,
        "got error during read clipboard $e"
      )
    }
  }

  fun doAskUserToPermitReadclipboard() {
  }

  override fun init() {
    Logger.d(
      TAG,
      "ClipboardService init "
    )
    ProcessLifecycleOwner.get().lifecycle.addObserver(
      object :
        LifecycleEventObserver {
        override fun onStateChanged(
          source: LifecycleOwner,
          event: Lifecycle.Event
        ) {
          when (event) {
            // ON_RESUME fires each time the process returns to the foreground, so every return
            // triggers a fresh clipboard check.
            Lifecycle.Event.ON_RESUME -> {
              // check the clipboard shortly after the app comes to the foreground
              ProcessLifecycleOwner.get().lifecycleScope.launch {
                delay(200)
                onAppForeground()
              }
            }
            else -> {
            }
          }
        }
      }
    )
  }
}
