/*
 * Exposes app functions to web pages through a JS bridge. Each annotated method is registered
 * under a dotted name, takes its arguments from the page's call parameters and returns a
 * BridgeResult. SYNC methods return their result directly. ASYNC ones return nothing and answer
 * later through the IBridgeContext callback, either from a lambda or through
 * BridgeContextResultHandler, BridgeContextResultCallback or LoginResultAdapter. Much of the work
 * goes to shared singletons and registered services such as JsBridgeApi, JsbBridge, UserSession
 * and ServiceManager lookups. The two local-storage methods open the SpCacheStore instance under
 * the same name, so a key saved by one is read back by the other.
 */
package app.bridge

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.bootstrap.UserSession
import app.bridge.callback.JsbBridge
import app.keyboard.KeyboardLayoutHelper
import app.permission.CookieUtils
import app.storage.SpCacheStore
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.applog.AppLog
import com.bytedance.android.gaia.activity.slideback.ActivityStack
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.mssdk.IMsSdkService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.login.IServiceLogin
import com.bytedance.picovr.apilayer.router.IUriService
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.router.SmartRouter
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.google.gson.Gson
import com.quasavex.assistantphone.base.bean.v2.NaviOpenAction
import org.json.JSONException
import org.json.JSONObject

/**
 * 用于声明可被h5调用的方法
 */
class CommonWebModule {

    @BridgeMethod(value = "navi.open", privilege = "protected", sync = "SYNC")
    fun openWebView(
            @BridgeParam(value = "url", required = false) url: String?,
            @BridgeParam(value = "navBar", required = false) navBar: JSONObject?,
            @BridgeParam(value = "action", required = false) actionJson: JSONObject?,
            @BridgeParam(value = "transparent_status_bar", required = false) transparentStatusBar: Boolean,
            @BridgeParam(value = "hide_title_bar", required = false) hideTitleBar: Boolean,
            @BridgeParam(value = "status_bar_text_color", required = false) statusBarTextColor: Int,
            @BridgeContext bridgeContext: IBridgeContext
    ): BridgeResult {
        // A malformed action object only prints a stack trace and leaves action null, so the page
        // still opens without an action instead of failing the call.
        var action: NaviOpenAction? = null;
        if (actionJson != null) {
            try {
                action  = Gson().fromJson(actionJson.toString(), NaviOpenAction::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        JsBridgeApi.InstanceHolder.instance.openWebView(
                bridgeContext.activity, url, navBar, action,
                transparentStatusBar, hideTitleBar, statusBarTextColor
        )
        // Success is reported as soon as the request is handed to JsBridgeApi; nothing from
        // openWebView is checked.
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "user.saveLocalStorage", privilege = "protected", sync = "SYNC")
    fun saveValueToLocal(
            @BridgeParam(value = "key", required = true, defaultString = "") key: String,
            @BridgeParam(value = "value", required = true, defaultString = "") value: String
    ): BridgeResult {
        // An empty key is rejected with an error result before storage is touched; the value is
        // not checked, so an empty value is passed to the store.
        if (TextUtils.isEmpty(key)) {
            return BridgeResult.createErrorResult()
        }
        SpCacheStore.getInstance("sp_jsb").put(key, value)
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "user.readLocalStorage", privilege = "protected", sync = "SYNC")
    fun readValueFromLocal(
        @BridgeParam(value = "key", required = true, defaultString = "") key: String
    ): BridgeResult {
        val jsonObj = JSONObject()
        try {
            // The key is not checked here, so an empty or unknown key still reaches the store. If
            // the lookup yields null, org.json's put drops the "value" field instead of storing
            // null.
            val value = SpCacheStore.getInstance("sp_jsb").getString(key)
            jsonObj.put("value", value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The result is always success, even for a missing key, so a page learns that a key is
        // absent from the returned value field and not from the result status.
        return BridgeResult.createSuccessResult(jsonObj)
    }

    @BridgeMethod(value = "app.reportAppLog", privilege = "protected", sync = "SYNC")
    fun reportAppLog(
            @BridgeParam(value = "eventName", required = false) eventName: String?,
            @BridgeParam(value = "params", required = false) params: JSONObject?
    ) : BridgeResult {
        Logger.d(JsBridgeApi.TAG, "reportAppLog() called with: eventName = [$eventName], params = [$params]")
        // The event name and params go to AppLog exactly as received, including null when the page
        // omits them.
        AppLog.onEventV3(eventName, params);

        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "view.toast", privilege = "protected", sync = "SYNC")
    fun showToast(
            @BridgeParam(value = "text", required = false) text: String?,
            @BridgeParam(value = "iconType", required = false) iconType: String?,
            @BridgeParam(value = "duration", required = false) duration: Int?,
            @BridgeContext bridgeContext: IBridgeContext
    ) : BridgeResult {
        val activity = bridgeContext.activity
        GlobalUIManager.showToast(text, null, null)

        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "view.confirmation", privilege = "protected", sync = "ASYNC")
    fun showConfirmation(
            @BridgeParam(value = "title", required = false) title: String?,
            @BridgeParam(value = "message", required = false) message: String?,
            @BridgeParam(value = "confirm_text", required = false) confirmText: String?,
            @BridgeParam(value = "cancel_text", required = false) cancelText: String?,
            @BridgeContext bridgeContext: IBridgeContext
    ) {
        // The method returns nothing. The dialog's outcome arrives in the lambda, is converted by
        // toBridgeResult and is sent through bridgeContext.callback, so the page gets its answer
        // only after the dialog is dismissed.
        JsbBridge.INSTANCE.showAlertDialog(
                bridgeContext.activity, title, message, confirmText, cancelText)
        { result -> bridgeContext.callback(result.toBridgeResult()) }
    }

    @BridgeMethod(value = "app.getAppInfo", privilege = "protected", sync = "SYNC")
    fun getAppInfo(): BridgeResult {
        // The app info object is built by JsBridgeApi and wrapped unchanged.
        val result = JsBridgeApi.InstanceHolder.instance.appInfo
        return BridgeResult.createSuccessResult(result)
    }

    @BridgeMethod(value = "app.getUserInfo", privilege = "protected", sync = "SYNC")
    fun getUserInfo(): BridgeResult {
        val result = JSONObject()
        val service = UserSession.SingletonHolder.instance.loginService
        try {
            // sec_user_id is always sent as an empty string and success is always true, so a page
            // must read is_login to know whether a user is signed in. If a JSONException is
            // thrown, filling stops at that field, but the partly filled object is still returned
            // as success.
            result.put("bind_phone", service.phone)
            result.put("openid", service.openId)
            result.put("user_id", UserSession.getUserId())
            result.put("sec_user_id", "")
            result.put("unique_id", service.uniqueId)
            result.put("avatar_url", service.avatar)
            result.put("is_login", UserSession.isUserLogin())
            result.put("success", true)
            result.put("nickname", service.nickname)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return BridgeResult.createSuccessResult(result)
    }

    @BridgeMethod(value = "app.fetch", privilege = "protected", sync = "ASYNC")
    fun fetch(
            @BridgeParam(value = "url", required = false) url: String?,
            @BridgeParam(value = "method", required = false, defaultString = "GET") method: String?,
            @BridgeParam(value = "queries", required = false) queries: JSONObject?,
            @BridgeParam(value = "header", required = false) header: JSONObject?,
            @BridgeParam(value = "data", required = false, defaultString = "") data: String?,
            @BridgeParam(value = "needCommonParams", required = false, defaultBoolean = false) commonParams: Boolean,
            @BridgeContext bridgeContext: IBridgeContext
    ) {
        // BridgeContextResultHandler adapts the bridge context to the callback that
        // JsBridgeApi.fetch expects, so the response reaches the page later. When the page omits
        // them, method defaults to GET, data to an empty string and needCommonParams to false.
        val callback = BridgeContextResultHandler(bridgeContext)
        JsBridgeApi.InstanceHolder.instance.fetch(url, method, queries, header, data, commonParams, callback)
    }

    @BridgeMethod(value = "app.route", privilege = "protected", sync = "SYNC")
    fun appRoute(
            @BridgeParam(value = "routeUrl", required = true) routeUrl: String?,
            @BridgeContext bridgeContext: IBridgeContext
    ): BridgeResult {
        val uriService = ServiceManager.getService(IUriService::class.java)
        // If the URI service is not registered or routeUrl is null or empty, the call does nothing
        // and still reports success. The !! cannot throw, because TextUtils.isEmpty returns true
        // for null. The schema is handled with the application object, not the calling activity.
        if (uriService != null && !TextUtils.isEmpty(routeUrl)) {
            uriService.handleSchema(
                LaunchApplication.sApplication,
                routeUrl!!
            )
        }
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "user.isLogin", privilege = "protected", sync = "SYNC")
    fun isUserLogin(): BridgeResult {
        // JsbBridge supplies the login state, and its result converts itself into the bridge
        // result.
        val result = JsbBridge.INSTANCE.getLoginState()
        return result.toBridgeResult()
    }

    @BridgeMethod(value = "user.login", privilege = "protected", sync = "ASYNC")
    fun userLogin(
            @BridgeContext bridgeContext: IBridgeContext
    ) {
        // Both branches below answer the page through this wrapper around the bridge context.
        val result = BridgeContextResultCallback(bridgeContext)
        Logger.d(JsBridgeApi.TAG, "userLogin")
        // When no user is logged in, the login flow starts and LoginResultAdapter turns its
        // outcome into the callback. Otherwise the page is answered at once with isLogin read
        // again from UserSession.
        if (!UserSession.isUserLogin()) {
            val loginService = ServiceManager.getService(IServiceLogin::class.java)
            loginService.startLogin(LoginResultAdapter(result))
        } else {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("isLogin", UserSession.isUserLogin())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            result.onResult(true, jsonObject)
        }
    }

    @BridgeMethod(value = "app.logout", privilege = "protected", sync = "SYNC")
    fun logout(
            @BridgeParam(value = "scene", required = false) scene: String?,
            @BridgeContext bridgeContext: IBridgeContext
    ): BridgeResult {
        // Success is returned right after logout2 is called, without waiting for the logout to
        // finish.
        JsBridgeApi.InstanceHolder.instance.logout2(bridgeContext.activity, scene)
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "app.removePaypalCookies", privilege = "protected", sync = "SYNC")
    fun removePaypalCookies(): BridgeResult {
        Logger.d(JsBridgeApi.TAG, "removePaypalCookies")
        // Cookies are removed only for the single domain in this list, and success is returned in
        // every case.
        val urls: MutableList<String> = ArrayList()
        urls.add("paypal.com")

        CookieUtils.removeCookies(urls)
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "app.openExternal", privilege = "protected", sync = "SYNC")
    fun openExternal(
            @BridgeParam(value = "url", required = false) url: String?,
            @BridgeContext bridgeContext: IBridgeContext
    ): BridgeResult {
        // The call needs an activity; the !! throws when the bridge context has none.
        val context = bridgeContext.activity!!
        val jumpSuccess: Boolean

        Logger.d(JsBridgeApi.TAG, "openExternal: $url")
        // Uri.parse throws NullPointerException for a null url, so catching it turns a missing url
        // into an error result.
        val webpage: Uri? = try {
            Uri.parse(url)
        } catch (exception: NullPointerException) {
            null
        }
        if (webpage != null) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = webpage
            // resolveActivity checks that some installed app handles ACTION_VIEW for this URI
            // before anything is started. For example, an http link with a browser installed opens
            // a chooser and reports success, while a scheme no app handles reports an error.
            jumpSuccess = if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(Intent.createChooser(intent, ""))
                true
            } else {
                false
            }
        } else {
            jumpSuccess = false
        }

        return if (jumpSuccess) {
            BridgeResult.createSuccessResult()
        } else {
            BridgeResult.createErrorResult()
        }
    }

    /**
     * This method uses the public privilege, unlike most of its neighbours. When the context has
     * no activity, openStore receives a null context.
     */
    @BridgeMethod(value = "app.checkUpdate", privilege = "public", sync = "SYNC")
    fun appCheckUpdate(
            @BridgeContext bridgeContext: IBridgeContext
    ): BridgeResult {
        val activity = bridgeContext.activity
        val context = activity?.applicationContext
        val result = JsbBridge.INSTANCE.openStore(context, null)

        return result.toBridgeResult()
    }

    @BridgeMethod(value = "app.mssdkReport", privilege = "protected", sync = "SYNC")
    fun mssdkReport(
        @BridgeParam(value = "scenes", required = true, defaultString = "") scenes: String
    ): BridgeResult {
        val sdkService = ServiceManager.getService(
            IMsSdkService::class.java)
        // The report is skipped when the service is absent or scenes is empty, and success is
        // returned either way.
        if (sdkService != null && !TextUtils.isEmpty(scenes)) {
            sdkService.report(scenes)
        }
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "view.changeViewHeight", privilege = "public", sync = "SYNC")
    fun changeViewHeight(
            @BridgeContext bridgeContext: IBridgeContext,
            @BridgeParam(value = "enable", defaultString = "") enable: Boolean
    ): BridgeResult {
        Logger.d("JSBCommonWebModule", "changeViewHeight() called with: enable = $enable")
        // The activity comes from the top of ActivityStack, not from the bridge context. A
        // KeyboardLayoutHelper is created only when enable is true; false does nothing and still
        // returns an empty JSON object.
        val activity = ActivityStack.getTopActivity()
        if (activity != null && enable) {
            KeyboardLayoutHelper(activity)
        }

        return BridgeResult.createSuccessResult(JSONObject())
    }

    @BridgeMethod(value = "navi.close", privilege = "protected", sync = "SYNC")
    fun closeWebView(
        @BridgeParam(value = "containerID", required = false) containerId: String?,
        @BridgeContext bridgeContext: IBridgeContext
    ): BridgeResult {
        // Only the calling activity is finished, and nothing closes if there is none. containerId
        // is only logged and success is always returned.
        bridgeContext.activity?.finish()
        Logger.d(JsBridgeApi.TAG, "closeWebView: $containerId")

        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "app.openPureWebView", privilege = "private", sync = "SYNC")
    fun openPureWebView(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "url", defaultString = "") url: String,
        @BridgeParam(value = "customTitleTip", defaultString = "") customTitleTip: String,
        @BridgeParam(value = "redirectUrl", defaultString = "") redirectUrl: String,
        @BridgeParam(value = "uuid", defaultString = "") uuid: String,
        @BridgeParam(value = "eventName", defaultString = "") eventName: String
    ): BridgeResult {

        Logger.d(
            "JSBCommonWebModule", "openPureWebView() called with:" +
                    " url = $url, customTitleTip = $customTitleTip," +
                    " redirectUrl = $redirectUrl, uuid = $uuid, eventName = $eventName"
        )

        // A missing activity and an empty url each return their own error message before any
        // routing happens.
        val activity = bridgeContext.activity ?: return BridgeResult.createErrorResult("activity == null")

        if (url.isEmpty()) {
            return BridgeResult.createErrorResult("url is empty")
        }

        val rawUri = Uri.Builder()
            .scheme("sslocal")
            .authority("assistant_local")
            .path("pure_webview")
            .appendQueryParameter("url", url)
            .appendQueryParameter("customTitleTip", customTitleTip)
            .appendQueryParameter("redirectUrl", redirectUrl)
            .appendQueryParameter("uuid", uuid)
            .appendQueryParameter("eventName", eventName)
            .build()

        // SmartRouter resolves the internal URI and opens it from the calling activity.
        SmartRouter.buildRoute(activity, rawUri.toString()).open()

        return BridgeResult.createSuccessResult()
    }

}
