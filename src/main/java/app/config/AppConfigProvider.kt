/*
 * Supplies app-wide configuration to the API layer. Each URL and id getter reads the "app_config"
 * preferences on every access, so a stored value wins. Without one, URL defaults are built from a
 * JVM system property with a fallback host. The network environment is chosen on each access from
 * TestModeManager's run mode, while the region and both entrance flags are fixed.
 */
package app.config

import android.app.Application
import android.content.Context
import app.bootstrap.TestModeManager
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.picovr.apilayer.config.IAppConfigProvider
import com.bytedance.picovr.apilayer.config.StringConstantKey
import com.bytedance.picovr.apilayer.config.TTNetworkENV
import org.json.JSONObject

/**
 * The app's configuration. Server base URLs come from the "app_config" preferences, else from the
 * run's settings ("<name>.host"), so a run can point them at another host; the environment follows
 * TestModeManager.
 */
class AppConfigProvider : IAppConfigProvider {
    override val application: Application
        get() = LaunchApplication.sApplication

    /**
     * Reads the preference on each call; the elvis covers only a stored null, since getString
     * already returns the default for an absent key.
     */
    private fun setting(key: String, default: String): String =
        application.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString(key, default) ?: default

    override val networkEnv: TTNetworkENV
        get() = when {
            // BOE is checked before pre-release, so if both modes report true, the BOE environment
            // wins.
            TestModeManager.isBoeMode() -> TTNetworkENV.BOE(TestModeManager.getRunModeEnv())
            TestModeManager.isPreReleaseMode() -> TTNetworkENV.PPE(TestModeManager.getRunModeEnv())
            else -> TTNetworkENV.Prod
        }

    override val region: IAppConfigProvider.Region
        get() = IAppConfigProvider.Region.OVERSEA

    override val baseUrlOfUserApi: String
        get() = setting("user_api_base_url", System.getProperty("user_api.host", "https://user-api.example") + "/")

    override val emailPushBaseUrl: String
        get() = setting("email_push_base_url", System.getProperty("push.host", "https://push.example") + "/")

    override val vrPushBaseUrl: String
        get() = setting("vr_push_base_url", System.getProperty("push.host", "https://push.example") + "/")

    override val rtcAppId: String
        get() = setting("rtc_app_id", "YOUR_RTC_APP_ID")

    override val rtcRuntimeParams: JSONObject
        get() = JSONObject()

    override fun isMRCEntranceEnable(): Boolean = true

    override fun isRTCCastEntranceEnable(): Boolean = true

    override fun getString(key: StringConstantKey): String = when (key) {
        StringConstantKey.StoreSettingEntrance ->
            setting("store_setting_entrance", "https://cdn.store.example/store/pages/settings/template.js")
    }
}
