// Stand-in for Compose UI: pointer input handlers run against the view they are set on.
package androidx.compose.ui.input.pointer

import android.view.View
import androidx.compose.ui.Modifier
import androidx.compose.ui.addElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

interface PointerInputScope {
    val view: View
}

fun Modifier.pointerInput(key1: Any?, block: suspend PointerInputScope.() -> Unit): Modifier = addElement { spec ->
    val scope = object : PointerInputScope {
        override val view: View = spec.view
    }
    block.startCoroutine(scope, Continuation(EmptyCoroutineContext) { it.getOrThrow() })
}
