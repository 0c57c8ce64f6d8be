/*
 * Shows the settings screen for forwarding this phone's notifications to the headset whose serial
 * arrives in the "sn" extra. onCreate binds the views and wires listener objects that call back
 * into this activity. It then shows either the network error or the loading toast followed by
 * loadSettings, and a Bluetooth Connected event repeats that load. loadSettings zips two server
 * calls, and storeRows turns their results into Notify rows that the success callback uses to fill
 * the app list and the four switches. Switch changes go out through setNoticeApp, and onDestroy
 * reports the tracked on and off lists and drops the connection listener.
 */
package com.quasavex.assistantphone.connect.activity

import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.view.Loading
import com.bytedance.picovr.toplayer.R
import com.bytedance.router.annotation.Autowired
import com.bytedance.router.annotation.RouteUri
import com.quasavex.assistant.ui.widget.CommonActionbar
import com.quasavex.assistant.ui.widget.SwitchSettingItem
import com.quasavex.assistantphone.connect.adapter.NotifyAppsStatusAdapter
import com.quasavex.assistantphone.connect.databinding.ConnectActivityPushNotifySettingsBinding
import app.connect.callback.NotifyAppsStatusListener
import app.connect.callback.PhoneSwitchListener
import app.connect.callback.PushAppSwitchClickListener
import app.connect.callback.PushNotifyBackClickListener
import app.connect.callback.PushNotifyCheckedListener
import app.connect.callback.PushNotifyCloseClickListener
import app.connect.callback.PushNotifyOpenClickListener
import app.connect.callback.PushNotifySwitchListener
import app.connect.callback.PushNotifySwitchListener2
import app.connect.callback.SmsSwitchClickListener
import app.connect.callback.StatusBarInsetsListener
import app.ble.pairing.BleConnectionManager
import app.ble.pairing.BleHelper
import app.ble.pairing.BleConnectState
import app.connect.device.NotifyStateTracker
import app.network.util.NetworkUtils2
import app.async.ResultCallback
import app.pico.device.DeviceHelper
import com.bytedance.pvr.notification.db.Notify
import com.bytedance.pvr.notification.db.NotifyRoomDatabase
import com.google.gson.GsonBuilder
import com.quasavex.assistantphone.connect.bean.GetAppBean
import com.quasavex.assistantphone.connect.bean.PackageBean
import com.quasavex.assistantphone.connect.bean.SetAppBean
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import com.bytedance.mpaas.share.R as ShareR

@RouteUri("sslocal://assistant_local/connect/push_notify_settings")
class PushNotifySettingsActivity : NotifyOpenActivity() {

    /**
     * Serial of the headset, first injected by the router and then overwritten in onCreate from
     * the intent extra. settingsBody sends an empty string when it is null.
     */
    @Autowired(
        name = "sn"
    )
    @JvmField
    var deviceSn: String? = null
    /**
     * Holds only the app rows from loadSettings. It is built with null data, so the other-apps
     * card stays hidden until the server answers.
     */
    lateinit var adapter: NotifyAppsStatusAdapter
    lateinit var mainSwitch: SwitchSettingItem
    /**
     * Nullable, unlike the other views, so it is only used through safe calls.
     */
    var appsRecyclerView: RecyclerView? = null
    lateinit var appSwitch: SwitchSettingItem
    lateinit var smsSwitch: SwitchSettingItem
    lateinit var phoneSwitch: SwitchSettingItem
    lateinit var tipsView: LinearLayoutCompat
    lateinit var appSettingsRoot: LinearLayoutCompat
    /**
     * Card around the per-app list. It is shown only when the app switch is on and at least one
     * app row exists.
     */
    lateinit var otherAppSetings: CardView
    lateinit var contentSettingsView: View
    lateinit var networkErrorView: View
    lateinit var stateHandle: View
    lateinit var common_actionbar: CommonActionbar

    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each traced lifecycle method is bracketed by a true (enter) and a false (leave) call.
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity",
            "onCreate",
            true
        )
        super.onCreate(savedInstanceState)
        // The views below are fetched with findViewById rather than through the binding's fields.
        // The !! makes a missing id throw at startup.
        val binding: ConnectActivityPushNotifySettingsBinding = ConnectActivityPushNotifySettingsBinding.inflate(getLayoutInflater())
        setContentView(binding.getRoot())
        window.run {
            val insets: WindowInsetsControllerCompat =
                WindowInsetsControllerCompat(
                    this,
                    this.decorView
                )
            // Content draws under transparent bars, and StatusBarInsetsListener gets the binding
            // to pad it for the insets. Light appearance means dark icons on those bars.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            this.navigationBarColor = Color.TRANSPARENT
            this.statusBarColor = Color.TRANSPARENT
            insets.isAppearanceLightNavigationBars = true
            insets.isAppearanceLightStatusBars = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                this.attributes.layoutInDisplayCutoutMode = 1
            }
            ViewCompat.setOnApplyWindowInsetsListener(
                this.decorView,
                StatusBarInsetsListener(binding)
            )
        } // set edge-to-edge
        // The extra replaces the injected value, so deviceSn becomes null when the intent lacks
        // "sn".
        deviceSn = intent.getStringExtra("sn")
        this.smsSwitch = this.findViewById<SwitchSettingItem>(R.id.notify_switch_sms)!!
        this.phoneSwitch = this.findViewById<SwitchSettingItem>(R.id.notify_switch_phone)!!
        this.tipsView = this.findViewById<LinearLayoutCompat>(R.id.all_settings_gone_tips)!!
        this.appSettingsRoot = this.findViewById<LinearLayoutCompat>(R.id.all_settings_root)!!
        this.otherAppSetings = this.findViewById<CardView>(R.id.other_app_settings)!!
        this.contentSettingsView = this.findViewById<View>(R.id.pull_to_refresh_scrollview)!!
        this.networkErrorView = this.findViewById<View>(R.id.network_error_view)!!
        this.stateHandle = this.findViewById<View>(ShareR.id.state_handle)!!
        this.common_actionbar = this.findViewById<CommonActionbar>(R.id.common_actionbar)!!
        this.common_actionbar.setOnLeftIconClickListener(PushNotifyCloseClickListener(this))
        this.common_actionbar.setOnRightTextClickListener(PushNotifyOpenClickListener(this))
        // Both stay hidden until loadSettings succeeds or showNetworkError runs, so only the
        // loading toast shows meanwhile.
        this.networkErrorView.visibility = GONE
        this.contentSettingsView.visibility = GONE
        this.appsRecyclerView = this.findViewById(R.id.notify_apps_rv)
        this.appsRecyclerView?.layoutManager = LinearLayoutManager(this)
        this.adapter = NotifyAppsStatusAdapter(null)
        this.adapter.bindToRecyclerView(appsRecyclerView)
        this.adapter.listener = NotifyAppsStatusListener(this)
        this.mainSwitch = this.findViewById<SwitchSettingItem>(R.id.notify_switch_all)!!
        // The first visibility comes from the switch's default state, before any server data
        // arrives.
        this.updateSettingsVisibility(this.mainSwitch.getSwitch().isChecked)
        this.mainSwitch.getSwitch().setOnCheckedChangeListener(PushNotifySwitchListener2(this))
        this.mainSwitch.getSwitch().setOnClickListener(PushNotifySwitchListener(this))
        this.appSwitch = this.findViewById<SwitchSettingItem>(R.id.notify_switch_app)!!
        this.appSwitch.getSwitch().setOnCheckedChangeListener(PushNotifyCheckedListener(this))
        // Same rule as the end of loadSettings' success path: the card needs app rows and the app
        // switch on.
        this.setOtherAppSettingsVisible(
            if (this.adapter.getData().isNotEmpty()) this.appSwitch.getSwitch().isChecked else false
        )
        this.appSwitch.getSwitch().setOnClickListener(PushAppSwitchClickListener(this))
        this.phoneSwitch.getSwitch().setOnClickListener(PhoneSwitchListener(this))
        this.smsSwitch.getSwitch().setOnClickListener(SmsSwitchClickListener(this))
        this.stateHandle.setOnClickListener(PushNotifyBackClickListener(this))
        // Without a network no request is made. Only a later Connected event reloads, because
        // onResume shows the error but never loads.
        if (!NetworkUtils2.isNetworkAvailable()) {
            this.showNetworkError()
        } else {
            this.showLoading()
            this.loadSettings()
        }
        BleHelper.get(this).tryConnectBt()
        NotifyStateTracker.update(false, true)
        // Each Connected state shows loading and reloads, unless the screen is already finishing.
        // The listener lives on the shared manager, so it keeps a reference to this activity until
        // onDestroy replaces it.
        BleConnectionManager.get(this).stateListener = {
            if (it == BleConnectState.Connected && !this.isFinishing) {
                this.showLoading()
                this.loadSettings()
            }
        }
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity",
            "onCreate",
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Report the apps switched on and off, then reset both lists
        NotifyStateTracker.track(
            "phone_notification_authorization_set",
            params = mapOf(
                "turn_on_list" to NotifyStateTracker.turnOnList.joinToString(","),
                "turn_off_list" to NotifyStateTracker.turnOffList.joinToString(",")
            )
        )
        NotifyStateTracker.turnOnList.clear()
        NotifyStateTracker.turnOffList.clear()
        // Swapping in an empty lambda stops reloads into a destroyed screen and releases this
        // activity.
        BleConnectionManager.get(this).stateListener = {}
    }

    /** The main switch's checked state decides which of the settings and the tips shows. */
    fun onSwitchCheckedChanged(checked: Boolean) {
        this.updateSettingsVisibility(checked)
    }

    fun onBackClick() {
        this.onBackPressed()
    }

    /**
     * The loading toast is not dismissed here, so callers that showed it call hideLoading first.
     */
    fun showNetworkError() {
        this.networkErrorView.visibility = VISIBLE
        this.contentSettingsView.visibility = GONE
    }

    fun showLoading() {
        // Only the two loadSettings callbacks dismiss this toast.
        GlobalUIManager.showLoading(Loading.Style.Toast)
    }

    /**
     * Loads the packages the server lets be forwarded and those switched on, keeps them in
     * NotifyDao, then takes the loading down and shows the settings with the switches set.
     */
    fun loadSettings() {
        // zip emits once both requests have answered, and an error from either goes to onFailed.
        // storeRows runs inside the zip function, so the database write is finished before
        // onSuccess. getNoticeApp's body carries only "sn".
        val api = DeviceHelper.getNotifyApi()
        DeviceHelper.subscribeSafely(
            Observable.zip(api.getNoticePackage(true), api.getNoticeApp(true, settingsBody(emptyMap())),
                BiFunction<PackageBean, GetAppBean, List<Notify>> { offered, on -> storeRows(offered, on) }),
            object : ResultCallback<List<Notify>> {
                override fun onSuccess(rows: List<Notify>) {
                    GlobalUIManager.hideLoading()
                    this@PushNotifySettingsActivity.contentSettingsView.visibility = VISIBLE
                    // the apps' rows; the switches' rows carry an iOS package name too
                    val apps = rows.filter { it.iosPkgName.isEmpty() }
                    this@PushNotifySettingsActivity.adapter.setNewData(apps)
                    // A row updates the first switch whose flag it has. Setting isChecked in code,
                    // unlike a tap, does not run the click listeners set in onCreate.
                    for (row in rows) {
                        when {
                            row.isMainSwitch -> mainSwitch.getSwitch().isChecked = row.isSwitchOn
                            row.isAppSwitch -> appSwitch.getSwitch().isChecked = row.isSwitchOn
                            row.isSmsSwitch -> smsSwitch.getSwitch().isChecked = row.isSwitchOn
                            row.isPhoneCallSwitch -> phoneSwitch.getSwitch().isChecked = row.isSwitchOn
                        }
                    }
                    setOtherAppSettingsVisible(apps.isNotEmpty() && appSwitch.getSwitch().isChecked)
                }

                override fun onFailed(throwable: Throwable) {
                    // Network error and server error look the same to the user.
                    GlobalUIManager.hideLoading()
                    showNetworkError()
                }
            })
    }

    /** The offered packages installed on this phone (state 2 on, 1 off), then the four switches' rows. */
    private fun storeRows(offered: PackageBean, on: GetAppBean): List<Notify> {
        // A null list from either response counts as empty, so every package and switch then ends
        // up off (state 1).
        val switchedOn = on.data.orEmpty()
        val rows = offered.data.orEmpty().mapNotNull { pkg ->
            val info = try {
                // Offered packages that are not installed throw and are dropped. For example,
                // offered a, b, c with b missing gives rows a and c, then the four switch rows.
                packageManager.getApplicationInfo(pkg, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                return@mapNotNull null
            }
            Notify().apply {
                appName = packageManager.getApplicationLabel(info).toString()
                androidPkgName = pkg
                // An icon id of 0 means the app has no icon resource, which leaves icon null.
                // Otherwise the icon becomes a resource URI under the package.
                icon = if (info.icon == 0) null else "android.resource://$pkg/${info.icon}"
                state = if (pkg in switchedOn) 2 else 1
            }
        } + listOf(Notify.MAIN_SWITCH_PKG_NAME, Notify.APP_SWITCH_PKG_NAME, Notify.SMS_PKG_NAME, Notify.PHONE_PKG_NAME).map { pkg ->
            Notify().apply {
                androidPkgName = pkg
                // The non-empty iOS name is what loadSettings uses to keep these rows out of the
                // app list.
                iosPkgName = pkg
                state = if (pkg in switchedOn) 2 else 1
            }
        }
        // Rows are written on every load, replacing the matching stored ones.
        NotifyRoomDatabase.getDatabase(this).notifyDao().insertOrUpdateAll(rows)
        return rows
    }

    /**
     * Sends a switch's settings for this headset, keeps its rows in NotifyDao once the server has
     * them, and lets the switch take taps again when the answer comes.
     */
    fun setNoticeApp(settings: Map<String, Any>, rows: List<Notify>, switch: View) {
        // doOnNext runs only when the server emits a result, so a failed request leaves the
        // database unchanged. Both outcomes make the tapped view clickable again.
        DeviceHelper.subscribeSafely(
            DeviceHelper.getNotifyApi().setNoticeApp(true, settingsBody(settings))
                .doOnNext { NotifyRoomDatabase.getDatabase(this).notifyDao().insertOrUpdateAll(rows) },
            object : ResultCallback<SetAppBean> {
                override fun onSuccess(result: SetAppBean) {
                    switch.isClickable = true
                }

                override fun onFailed(throwable: Throwable) {
                    switch.isClickable = true
                }
            })
    }

    /** The settings with this headset's serial, as JSON (a Notify with its exposed fields). */
    private fun settingsBody(settings: Map<String, Any>): RequestBody {
        // The serial is added last, so it replaces any "sn" key already in settings. For example,
        // {"x": 1} becomes {"x": 1, "sn": "<serial>"}.
        val json = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(settings + ("sn" to deviceSn.orEmpty()))
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
    }

    fun setOtherAppSettingsVisible(visible: Boolean) {
        // GONE also frees the card's space in the layout.
        this.otherAppSetings.visibility = if (visible) VISIBLE else GONE
    }

    fun updateSettingsVisibility(visible: Boolean) {
        // Tips and settings root are always opposite: exactly one of them shows.
        if (visible) {
            this.tipsView.visibility = GONE
            this.appSettingsRoot.visibility = VISIBLE
        } else {
            this.tipsView.visibility = VISIBLE
            this.appSettingsRoot.visibility = GONE
        }
    }

    override fun onResume() {
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity",
            "onResume",
            true
        )
        super.onResume()
        // Returning to the screen never hides the error view or reloads, even when the network is
        // back.
        if (!NetworkUtils2.isNetworkAvailable()) {
            this.showNetworkError()
        }
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity",
            "onResume",
            false
        )
    }

    override fun onStart() {
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity",
            "onStart",
            true
        )
        super.onStart()
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity",
            "onStart",
            false
        )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity",
            "onWindowFocusChanged",
            true
        )
        super.onWindowFocusChanged(hasFocus)
    }

}
