package lib.app.main.hybrid.core.webview.page

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.hybrid.webview.ActivityFlowCollector
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity
import kotlin.coroutines.Continuation

/**
 * When the page asks for the pull loading (the view model's header-refresh flag turns true), refreshes
 * the page and clears the flag, while the owner is at least in [state].
 */
class EventReporter(
    private val activity: AbstractWebActivity,
    private val state: Lifecycle.State,
    completion: Continuation<*>?,
    private val owner: LifecycleOwner,
) : PageTask() {
    override suspend fun run() = owner.repeatOnLifecycle(state) {
        activity.viewModel.loadingPopup.collect(ActivityFlowCollector(activity))
    }
}
