/*
 * Gathers the actions behind the "mine" tab: running actions only after login, opening URLs
 * through either the schema service or the webview route, mapping menu keys to titles, and
 * reporting analytics. A menu entry goes through openRouteFromSettings, which picks a URL for the
 * cached test mode, fills in the user id, sends the entry's tracker data, then calls
 * openBrowserWithLogin, which waits for login before routing. openMessage and gotoOffline follow
 * the same pattern with fixed URL keys from UrlConfig. TestModeManager.cachedTestMode is shared
 * state that is read from preferences only while it is -1. showCustomerService checks the device
 * locale's country against a region list from settings.
 */
package com.bytedance.picovr.toplayer.main.tabs.my

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.tracking.AnalyticsTracker
import app.spark.debug.HybridInitializer
import app.forum.style.AppUtilsKt.appendLogParams
import app.config.url.UrlConfig
import app.config.bundled.MineItem
import app.tracking.CategoryTracker
import app.util.ForumTracker
import app.core.assistant.connect.tracking.menu.device.BindStep
import app.core.assistant.connect.tracking.menu.device.DevicePageTracker
import app.bootstrap.UserSession
import app.bootstrap.TestModeManager
import app.bootstrap.AppUtils2.runIfAlive
import app.network.util.NetworkUtils2
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.picovr.apilayer.login.IServiceLogin
import com.bytedance.picovr.apilayer.login.LoginFlowListener
import com.bytedance.picovr.apilayer.router.IUriService
import com.bytedance.picovr.apilayer.stats.IPicoEventReporter
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.picovr.toplayer.R
import com.bytedance.picovr.toplayer.main.tabs.PageStayActivityLifecycle
import com.bytedance.picovr.toplayer.main.utils.ClickUtils
import com.bytedance.router.SmartRouter
import com.quasavex.assistant.hybrid.settings.AssistantSettings
import com.quasavex.assistat.tracker.SimpleTrackData
import java.util.Locale
import kotlin.math.exp

internal object MineFragmentHelper {

    private const val TAG = "MineFragmentHelper"

    /**
     * If the user is logged in, the action runs at once. Otherwise login starts with tracking, and
     * the action runs later only from onLoginSuccess, because that is the only callback overridden
     * here.
     */
    fun actionWithLogin(action: () -> Unit) {
        val iServiceLogin = ServiceManager.getService(IServiceLogin::class.java)
        if (iServiceLogin.isUserLogin) {
            action()
        } else {
            loginWithTrack(object : LoginFlowListener {
                override fun onLoginSuccess() {
                    action()
                }
            })
        }
    }

    /**
     * Rises from 0 toward 76 as value grows: 0 gives 0, 0.2 gives 76 - 76·e^-1 ≈ 48.0, and 1 gives
     * about 75.5. A negative value gives a negative result.
     */
    fun calculateExponentialValue(value: Float): Float {
        return 76f - (76f * exp(-5 * value))
    }

    private fun openBrowserWithLogin(
        activity: FragmentActivity,
        weburl: String,
        simpleTrackData: SimpleTrackData
    ) {
        // Lynx URLs and the three custom schemes go to the schema service. Any other URL opens in
        // the webview route, and only that branch receives the track data.
        actionWithLogin {
            if (HybridInitializer.isLynxUrl(weburl)
                || weburl.startsWith("pico8641://")
                || weburl.startsWith("pico318091://")
                || weburl.startsWith("sslocal://")
            ) {
                val iUriService = ServiceManager.getService(IUriService::class.java)
                iUriService.handleSchema(activity, weburl)
            } else {
                SmartRouter.buildRoute(activity, "//webview").withParam("url", weburl)
                    .withParam(
                        "key_simple_track_data",
                        simpleTrackData
                    ).open()
            }
        }
    }

    /**
     * Reports a login event with source "mine" before starting login. The callback may be null, as
     * loginOrHomePage passes, and then nothing runs after login succeeds.
     */
    fun loginWithTrack(myCallback: LoginFlowListener?) {
        ForumTracker.trackLogin("mine", "", "")
        val iServiceLogin = ServiceManager.getService(IServiceLogin::class.java)
        iServiceLogin.startLogin(myCallback)
    }

    /**
     * Turns a menu key into its localized title. Any key not listed gives an empty string.
     */
    fun getStringFromKey(context: Context, key: String): String {
        return when (key) {
            "coupon" -> {
                context.getString(R.string.menu_coupon)
            }
            "payment_manage" -> {
                context.getString(R.string.menu_payment_management)
            }
            "cast" -> {
                context.getString(R.string.connect_my_device_cast)
            }
            "customer_service" -> {
                context.getString(R.string.mycenter_item_title_customer_service)
            }
            "my_collection" -> {
                context.getString(R.string.my_homepage_menu_item_title_collect)
            }
            "order_list" -> {
                context.getString(R.string.subscribe_manage)
            }
            "application_management" -> {
                context.getString(R.string.mycenter_item_title_app_management)
            }
            "exchange" -> {
                context.getString(R.string.Exchange_Center)
            }
            else -> ""
        }
    }

    /**
     * A null activity does nothing. The homepage schema gets enter_from=mine_tab appended through
     * appendLogParams.
     */
    fun goUserHomePage(activity: FragmentActivity?) {
        if (activity == null) return
        runIfAlive(activity) {
            val iUriService = ServiceManager.getService(IUriService::class.java)
            iUriService.handleSchema(
                it,
                appendLogParams("//assistant/user_homepage", mapOf("enter_from" to "mine_tab"))
            )
        }
    }

    fun gotoOffline(context: Context) {
        // Offline, the user sees a toast and no event is tracked. Online, the event is sent before
        // navigating to the configured offline_address URL.
        if (NetworkUtils2.isNetworkAvailable()) {
            val bundle = Bundle()
            bundle.putString("type", "offline_address")
            AnalyticsTracker.trackEvent("check_user_center", bundle)
            val iUriService = ServiceManager.getService(IUriService::class.java)
            iUriService.handleSchema(context, UrlConfig.getUrl("offline_address"))
        } else {
            GlobalUIManager.showToast(context.getString(R.string.app_not_network_default_tip))
        }
    }

    fun loginOrHomePage(activity: FragmentActivity?) {
        // The double-click guard is keyed by the sign-in string id, so taps that arrive too close
        // together are dropped. A logged-out user gets login with a null callback, so the homepage
        // does not open after login.
        if (ClickUtils.isFastDoubleClick(R.string.menu_sign_in)) {
            return
        }
        val iServiceLogin = ServiceManager.getService(IServiceLogin::class.java)
        if (iServiceLogin.isUserLogin) {
            goUserHomePage(activity)
        } else {
            loginWithTrack(null)
        }
    }

    fun openMessage(activity: FragmentActivity?, msgCount: Int) {
        // Only the navigation depends on a non-null activity. The click event and the stay tracker
        // below still run when activity is null.
        if (activity != null) runIfAlive(activity) {
            val simpleTrackData = SimpleTrackData()
            simpleTrackData.category = CategoryTracker.categoryTag
            simpleTrackData.pageSource = "mine"
            simpleTrackData.eventSource = "mine"
            simpleTrackData.botId = "my_comment"
            // Adds from=app_user_center to the configured my_message URL before it is opened
            // behind login.
            val weburl =
                UrlConfig.appendQueryParam(
                    UrlConfig.getUrl("my_message"), "from",
                    "app_user_center"
                ).toString()
            openBrowserWithLogin(it, weburl, simpleTrackData)
        }
        val bundle = Bundle()
        bundle.putString("type", "msg")
        bundle.putString("notifications_num", msgCount.toString())
        AnalyticsTracker.trackEvent("check_user_center", bundle)
        val stayBundle = Bundle()
        stayBundle.putString("type", "msg")
        PageStayActivityLifecycle.getInstance()
            .prePageStayTracker("stay_user_center", stayBundle)
    }


    fun openRouteFromSettings(
        activity: FragmentActivity?,
        item: MineItem,
        devicePageTracker: DevicePageTracker
    ) {
        if (activity == null) return
        runIfAlive(activity) {
            // Stays empty unless the tracker has a "type" entry. In that case botId is sent as "".
            var eventName = ""
            // Read the test mode from preferences once and cache it
            if (TestModeManager.cachedTestMode == -1) {
                // If the application or its preferences are null, defaultTestMode is cached
                // instead.
                val preferences = TestModeManager.application
                    ?.getSharedPreferences("test_mode_manager_sp", Context.MODE_PRIVATE)
                TestModeManager.cachedTestMode =
                    preferences?.getInt("key_test_mode", TestModeManager.defaultTestMode)
                        ?: TestModeManager.defaultTestMode
            }
            val host = item.getUrl(TestModeManager.cachedTestMode)
            var url = host
            if (url.contains("{user_id}")) {
                val userId = UserSession.getUserId()
                url = url.replace("{user_id}", userId, true)
            }
            if (item.getTracker() != null) {
                // Every tracker pair is copied into a single bundle. That same bundle goes to the
                // event reporter and to the stay tracker, and its "type" value also becomes
                // eventName.
                val bundle = Bundle()
                item.getTracker()?.forEach { trackItem ->
                    val key = trackItem.key
                    val value = trackItem.value
                    bundle.putString(key, value)
                    if (key == "type") eventName = value
                }
                ServiceManager.getService(IPicoEventReporter::class.java)
                    .send("check_user_center", bundle)
                PageStayActivityLifecycle.getInstance()
                    .prePageStayTracker("stay_user_center", bundle)
            }
            val simpleTrackData = SimpleTrackData()
            simpleTrackData.category = CategoryTracker.categoryTag
            simpleTrackData.pageSource = "mine"
            simpleTrackData.eventSource = "mine"
            simpleTrackData.botId = eventName

            // For the cast entry, the click is reported before opening and the enter event right
            // after. Because openBrowserWithLogin may wait for login, the enter event can be
            // reported before the page actually opens.
            if (item.key == "cast") {
                trackFuncClick(BindStep.Cast, devicePageTracker)
            }
            // Uri.Builder encodes and appends from=app_user_center. If the URL already has a from
            // parameter, it ends up with a second one.
            val weburl = Uri.parse(url).buildUpon()
                .appendQueryParameter("from", "app_user_center")
                .toString()
            openBrowserWithLogin(it, weburl, simpleTrackData)
            if (item.key == "cast") {
                trackFuncEnter(BindStep.Cast, devicePageTracker)
            }
        }
    }

    private fun trackFuncEnter(
        castStep: BindStep,
        devicePageTracker: DevicePageTracker
    ) {
        devicePageTracker.reportUse(
            castStep.trackName,
            DevicePageTracker.Page.MineTab, false,
        )
    }

    private fun trackFuncClick(
        castStep: BindStep,
        devicePageTracker: DevicePageTracker
    ) {
        devicePageTracker.reportClick(
            castStep.trackName,
            DevicePageTracker.Page.MineTab, false,
        )
    }

    /**
     * Returns true only when the default locale's country matches an entry in the settings region
     * list, ignoring case. An empty country, or a null or empty list, returns false.
     */
    fun showCustomerService(): Boolean {
        val start = System.currentTimeMillis()
        val currentCountry = Locale.getDefault().country
        Logger.d(
            TAG,
            "showCustomerService system:${currentCountry} ${Locale.getDefault()}"
        )
        if (TextUtils.isEmpty(currentCountry)) {
            return false
        }
        val settings =
            SettingsManager.obtain(AssistantSettings::class.java)
        val regionList = settings.customerServiceRegionList
        if (regionList.isNullOrEmpty()) {
            return false
        }
        var showCS = false
        var i = 0
        // The loop stops at the first match. For example, country "US" against ["jp", "us"]
        // becomes true on the second entry.
        while (!showCS && i < regionList.size) {
            if (currentCountry.equals(regionList[i], true)) {
                showCS = true
            }
            i++
        }
        // Logs the result inputs and the elapsed milliseconds measured from start.
        Logger.d(
            TAG,
            "showCustomerService:${currentCountry}  regionList: $regionList cost:${(System.currentTimeMillis() - start)}"
        )
        return showCS
    }
}
