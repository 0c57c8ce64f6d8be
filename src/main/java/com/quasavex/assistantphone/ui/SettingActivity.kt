/*
 * A settings screen that shows account, notification, legal, store and version rows and routes
 * every tap through one click handler to another screen, a URI handler or a login flow, logging
 * analytics for most taps. refreshSettings recomputes which rows are shown on every resume and on
 * every LoginEvent delivered through EventBus, which onCreate registers this activity for.
 * Sign-out goes through a confirm dialog whose cancel and confirm actions are the two nested
 * callable types. The confirm action posts a SourceState event and then asks the login service to
 * log out. onCreate must run first because it assigns the lateinit fields that every other method
 * reads.
 */
package com.quasavex.assistantphone.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.mpaas.utils.isDebug
import com.bytedance.picovr.apilayer.config.IPicoAppInfo
import com.bytedance.picovr.apilayer.login.IServiceLogin
import com.bytedance.picovr.apilayer.login.LoginFlowListener
import com.bytedance.picovr.apilayer.router.IUriService
import com.bytedance.picovr.apilayer.stats.IPicoEventReporter
import com.bytedance.picovr.apilayer.store.IPicoStoreService
import com.bytedance.quasavex.design.view.dialogs.DialogHelper
import com.bytedance.quasavex.design.view.dialogs.base.DialogTheme
import com.bytedance.picovr.toplayer.main.tabs.PageStayActivityLifecycle
import com.bytedance.router.annotation.RouteUri
import com.quasavex.assistantphone.databinding.ActivitySettingBinding
import com.quasavex.assistant.hybrid.debug.ProjectModeActivity
import com.quasavex.assistantphone.global.R

import app.bootstrap.AppUtils2.startLogin3 as startLogin2
import app.config.url.UrlConfig
import app.login.event.LoginEvent
import app.login.event.SourceState
import app.assistant.ui.events.SettingLoginListener
import app.assistant.ui.events.SettingLogoutCallback
import app.bootstrap.AnalyticsLogger
import app.bootstrap.UserSession
import app.core.base.util.activity.ActivityUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.launch

@RouteUri("//assistant/settings_activity")
class SettingActivity : BaseActivityV2(), View.OnClickListener {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ActivitySettingBinding
    /**
     * Set to this activity in onCreate and used for intents, store settings and URI handling.
     */
    lateinit var mContext: Context

    /**
     * Called from onResume and onEvent, so the sign-out row appears only while a user is logged in
     * and follows sign-in or sign-out without reopening the screen.
     */
    @SuppressLint("SetTextI18n")
    fun refreshSettings() {
        viewBinding.tvSignOut.visibility =
            if (UserSession.SingletonHolder.instance.isLoggedIn) View.VISIBLE else View.GONE
        viewBinding.itemVersion.setRightText(ActivityUtils.getVersionName())
        // The store row follows the store server's answer for the signed-in user, asked on each refresh.
        lifecycleScope.launch {
            ServiceManager.getService(IPicoStoreService::class.java).fetchStoreSettingsData()
            // The visibility flag is read only after the fetch call returns, so it reflects what
            // that call stored; lifecycleScope ends the coroutine with the activity.
            viewBinding.settingStore.run {
                visibility = if (ServiceManager.getService(IPicoStoreService::class.java).isStoreSettingEntranceVisible)
                    View.VISIBLE
                else View.GONE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The status bar goes transparent while the screen is paused and turns opaque white again
        // in onResume.
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun onResume() {
        super.onResume()
        // 0xFFFFFFFF.toInt() is -1, which is opaque white as an ARGB int.
        window.statusBarColor = 0xFFFFFFFF.toInt()
        // Refreshing here also picks up changes made in screens opened from this one, such as a
        // login finished elsewhere.
        refreshSettings()
    }

    override fun isFullScreen(): Boolean { return true }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The binding must exist before setContentView and before any listener is attached.
        viewBinding = ActivitySettingBinding.inflate(layoutInflater)
        mContext = this
        setContentView(viewBinding.root)

        // All eight rows share this activity as listener, so onClick tells them apart by view id.
        viewBinding.settingStore.setOnClickListener(this)
        viewBinding.itemPicoAccount.setOnClickListener(this)
        viewBinding.itemNotificationSettings.setOnClickListener(this)
        viewBinding.itemFriendsLegal.setOnClickListener(this)
        viewBinding.tvSignOut.setOnClickListener(this)
        viewBinding.ivBack.setOnClickListener(this)
        viewBinding.itemLegalAgreements.setOnClickListener(this)
        viewBinding.itemVersion.setOnClickListener(this)


        // The version text is set here and set again by refreshSettings on each resume.
        viewBinding.itemVersion.setRightText(ActivityUtils.getVersionName())

        // The guard avoids a second register call for the same subscriber, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        //统计
        val bundleGMT = Bundle()
        // The same bundle goes to both the reporter and the page-stay tracker; its type value
        // tells the entries apart: me_setting here, and account_and_security, legal_agreements and
        // store_settings for the other screens.
        bundleGMT.putString("type", "me_setting")
        ServiceManager.getService(IPicoEventReporter::class.java).send("check_user_center", bundleGMT)
        PageStayActivityLifecycle.getInstance().prePageStayTracker("stay_user_center", bundleGMT)
    }

    /**
     * MAIN delivery keeps the view changes in refreshSettings on the UI thread; sign-in and
     * sign-out both trigger the same refresh, and the status is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        Logger.d("SettingActivity", "onEvent: status(0sign_in,1sign_out) = ${event.status}")
        refreshSettings()
    }


    /**
     * Reached directly when the user is already logged in, or from onLoginSuccess once the login
     * flow succeeds.
     */
    fun openAccountManager() {
        val intent = Intent(mContext, AccountMgrActivity::class.java)
        startActivity(intent)

        val bundle = Bundle()
        bundle.putString("type", "account_and_security")
        ServiceManager.getService(IPicoEventReporter::class.java).send("check_user_center", bundle)
        PageStayActivityLifecycle.getInstance().prePageStayTracker("stay_user_center", bundle)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_sign_out -> {
                AnalyticsLogger.logEvent("click_logout_button", null)
                val logoutTip = getString(R.string.menu_sign_out_tip)
                val cancelText = getString(com.bytedance.mpaas.share.R.string.dialog_cancel)
                val yesText = getString(com.bytedance.mpaas.share.R.string.dialog_ok)

                // The cancel action is a shared singleton because it needs nothing from the
                // activity, while the confirm action is an inner instance because its logout
                // callback needs this activity.
                DialogHelper.showSimpleConfirmDialog(
                    this,
                    logoutTip,
                    "",
                    cancelText, DialogTheme.Light,
                    yesText, DialogTheme.Primary, {},
                    LogoutCancelAction,
                    LogoutConfirmAction()
                )
            }
            R.id.item_friends_legal -> {
                val appId = ServiceManager.getService(IPicoAppInfo::class.java).appId
                // The app id from the app info service is placed in the URI scheme, and the result
                // goes through openUri.
                openUri("pico$appId://rnview_page?routeName=PrivacySettingsPage")
            }
            // A logged-in tap logs click_function and opens the account screen at once; otherwise
            // click_login_button is logged and the account screen opens only if login succeeds.
            R.id.item_pico_account -> if (UserSession.isUserLogin()) {
                val params = JSONObject()
                // JSONException from put is caught and only printed, so the event is still logged
                // with whatever fields were added.
                try {
                    params.put("tab_name", "menu")
                    params.put("function_name", "pico_account")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                AnalyticsLogger.logEvent("click_function", params)
                openAccountManager()
            } else {
                val params = JSONObject()
                try {
                    params.put("tab_name", "menu")
                    params.put("click_position", "pico_account")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                AnalyticsLogger.logEvent("click_login_button", params)
                startLogin2(object : LoginFlowListener {
                    override fun onLoginSuccess() { openAccountManager() }
                })
            }
            R.id.item_notification_settings -> {
                AnalyticsLogger.logEvent(
                    "enter_set_push_notification",
                    null
                )
                val url = UrlConfig.getUrl("notification_settings")
                // A logged-in user goes straight to the notification URL; otherwise the login flow
                // starts with a listener that is given this activity and the URL.
                when (UserSession.SingletonHolder.instance.isLoggedIn) {
                    true -> openUri(url)
                    else -> startLogin2(SettingLoginListener(this, url))
                }
            }
            // This id comes from a different R class than the other rows.
            com.bytedance.mpaas.share.R.id.iv_back -> finish()
            R.id.item_legal_agreements -> {
                val intent = Intent(this, LegalAgreementsActivity::class.java)
                startActivity(intent)
                val bundle = Bundle()
                bundle.putString("type", "legal_agreements")
                ServiceManager.getService(IPicoEventReporter::class.java).send("check_user_center", bundle)
                PageStayActivityLifecycle.getInstance().prePageStayTracker("stay_user_center", bundle)
            }
            // The version row opens the debug tools in debuggable builds only.
            R.id.item_version -> if (isDebug(this)) {
                startActivity(Intent(this, ProjectModeActivity::class.java))
            }
            R.id.setting_store -> {
                //打开store内部设置页
                val picoStoreService = ServiceManager.getService(IPicoStoreService::class.java)
                // Store settings open through the store service rather than through an intent
                // built here.
                picoStoreService.openStoreSettings(mContext)
                //统计
                val bundle = Bundle()
                bundle.putString("type", "store_settings")
                ServiceManager.getService(IPicoEventReporter::class.java).send("check_user_center", bundle)
                PageStayActivityLifecycle.getInstance().prePageStayTracker("stay_user_center", bundle)
            }
        }
    }

    fun openUri(uri: String) {
        // If the service lookup returns null, the safe call skips handleSchema and the tap does
        // nothing.
        ServiceManager.getService(IUriService::class.java)?.handleSchema(mContext, uri)
    }

    /**
     * A singleton function object, so it can be handed to the dialog as a plain callback; it logs
     * the answer "no" to the logout popup.
     */
    object LogoutCancelAction : () -> Unit {
        override fun invoke() {
            Logger.i("SettingActivity", "cancel# user cancel logout action")
            val params = JSONObject()
            try {
                params.put("click_button", "no")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AnalyticsLogger.logEvent(
                "click_logout_popup",
                params
            )
        }
    }

    /**
     * Declared inner so that invoke can reach this@SettingActivity for the logout callback.
     */
    inner class LogoutConfirmAction : () -> Unit {
        override fun invoke() {
            val params = JSONObject()
            try {
                params.put("click_button", "yes")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AnalyticsLogger.logEvent(
                "click_logout_popup",
                params
            )
            // SourceState is posted before logout starts, so subscribers receive the source of the
            // request ahead of any logout result.
            ServiceManager.getService(IServiceLogin::class.java).also { loginService ->
                EventBus.getDefault().post(
                    SourceState(
                        "SettingActivity",
                        true
                    )
                )
                // The callback is bound to this activity, which handles what follows the logout.
                loginService.logout(SettingLogoutCallback(this@SettingActivity))
            }
        }
    }

}
