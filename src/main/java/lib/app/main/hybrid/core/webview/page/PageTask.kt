package lib.app.main.hybrid.core.webview.page

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** A job of a web page activity, handed to its lifecycle scope's launch as the coroutine's block. */
abstract class PageTask : Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    abstract suspend fun run()

    override fun invoke(scope: CoroutineScope, completion: Continuation<in Unit>): Any? =
        (suspend { run() }).startCoroutineUninterceptedOrReturn(completion)
}
