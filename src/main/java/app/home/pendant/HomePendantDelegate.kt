/*
 * Connects a HomePendant view to tracking and to settings-driven content. Both the show and click
 * callbacks read "event_id" from pendantConfig, which HomePendantFetchData fills in during a
 * fetch. While it is null, the group id falls back to empty. Showing the tab starts a background
 * fetch whose result is rendered into the pendant.
 */
package app.home.pendant

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.picovr.pendant.HomePendant
import com.bytedance.picovr.pendant.IHomePendant
import com.bytedance.picovr.pendant.databinding.LayoutPedantHomeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class HomePendantDelegate(
    binding: LayoutPedantHomeBinding,
    private val lifecycleOwner: LifecycleOwner
) {
    var pendantConfig: JSONObject? = null

    /**
     * PendantTrackerFactory is the lazy initializer, so the tracker is built on the first tracked
     * event, not when the delegate is constructed.
     */
    private val trackerLazy = lazy(PendantTrackerFactory)

    val homePendant: IHomePendant = HomePendant(
        binding,
        {
            val groupId = pendantConfig?.optString("event_id") ?: ""
            trackerLazy.value.track(
                event = "pendant_show",
                extras = mapOf("group_id" to groupId)
            )
        },
        {
            val groupId = pendantConfig?.optString("event_id") ?: ""
            trackerLazy.value.track(
                event = "pendant_click",
                extras = mapOf("group_id" to groupId)
            )
        }
    )

    fun onTabChange(show: Boolean) {
        if (show) {
            // Each call with show=true launches a new coroutine. launchWhenResumed suspends it
            // whenever the owner is not resumed.
            lifecycleOwner.lifecycleScope.launchWhenResumed {
                val data = withContext(Dispatchers.Default) {
                    HomePendantFetchData(this@HomePendantDelegate).fetchData()
                }
                // data may be null when the config is missing or invalid; it is passed to render
                // unchanged.
                homePendant.render(data)
            }
        }
        // This runs right away for both true and false. render follows later, once the background
        // fetch returns.
        homePendant.onTabChange(show)
    }
}
