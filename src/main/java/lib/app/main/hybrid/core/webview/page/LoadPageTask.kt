package lib.app.main.hybrid.core.webview.page

import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity
import kotlin.coroutines.Continuation

/** Loads the page again in the activity's web view; before the Spark fragment shows one, its first load runs. */
class LoadPageTask(private val activity: AbstractWebActivity, completion: Continuation<*>?) : PageTask() {
    override suspend fun run() {
        activity.webView?.reload()
    }
}
