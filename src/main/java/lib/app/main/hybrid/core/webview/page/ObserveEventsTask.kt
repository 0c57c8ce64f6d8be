package lib.app.main.hybrid.core.webview.page

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity
import kotlin.coroutines.Continuation

/** Refreshes the page on each Refresh or Reload event of the view model while the owner is at least in [state]. */
class ObserveEventsTask(
    private val activity: AbstractWebActivity,
    private val state: Lifecycle.State,
    completion: Continuation<*>?,
    private val owner: LifecycleOwner,
) : PageTask() {
    override suspend fun run() = owner.repeatOnLifecycle(state) {
        activity.viewModel.readOnlyEventFlow.collect { AbstractWebActivity.refreshPage(activity) }
    }
}
