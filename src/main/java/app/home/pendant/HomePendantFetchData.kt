/*
 * Builds pendant display data from a JSON string held in settings, or returns null. The result is
 * null when the string does not parse, the object is empty, or either fold_url or unfold_url is
 * missing or empty. pendantConfig on the delegate is set only after both URLs pass that check.
 */
package app.home.pendant

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.picovr.pendant.data.HomePendantData
import com.bytedance.picovr.pendant.data.HomePendantResourceType
import com.quasavex.assistantphone.global.home.delegates.IHomePendantSettings
import org.json.JSONObject

class HomePendantFetchData(private val delegate: HomePendantDelegate) {
    fun fetchData(): HomePendantData? {
        val jsonStr = SettingsManager.obtain(IHomePendantSettings::class.java).homePendantConfig
        Logger.i("HomePendantDelegate", "fetchData: $jsonStr")

        // runCatching turns any parse failure, including a null string, into a null result.
        val jsonObject = runCatching { JSONObject(jsonStr) }.getOrNull() ?: return null

        if (jsonObject.length() == 0) return null

        val foldUrl = jsonObject.optString("fold_url", "")
        val unfoldUrl = jsonObject.optString("unfold_url", "")
        if (foldUrl.isEmpty() || unfoldUrl.isEmpty()) return null

        // The delegate is updated before HomePendantData is built. So if construction fails, the
        // tracking callbacks still see this config's event_id.
        delegate.pendantConfig = jsonObject

        return runCatching {
            HomePendantData(
                foldUrl,
                parseResourceType(jsonObject.optString("fold_url_type", "")),
                unfoldUrl,
                parseResourceType(jsonObject.optString("unfold_url_type", "")),
                jsonObject.optString("url", ""),
            )
        }.getOrNull()
    }

    companion object {
        /**
         * Matching ignores case. For example, "LOTTIE" gives Lottie and "Gif" gives GIF, while "",
         * "png" or a missing type gives StaticImage.
         */
        fun parseResourceType(type: String): HomePendantResourceType {
            return when {
                type.equals("lottie", ignoreCase = true) -> HomePendantResourceType.Lottie
                type.equals("gif", ignoreCase = true) -> HomePendantResourceType.GIF
                else -> HomePendantResourceType.StaticImage
            }
        }
    }
}
