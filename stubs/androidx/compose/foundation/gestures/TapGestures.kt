// Stand-in for Compose foundation: taps on the view the pointer input is set on.
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/** Sets the view's listeners and returns; the listeners stay until the view is built again. */
suspend fun PointerInputScope.detectTapGestures(
    onDoubleTap: ((Offset) -> Unit)? = null,
    onLongPress: ((Offset) -> Unit)? = null,
    onTap: ((Offset) -> Unit)? = null
) {
    if (onTap != null) {
        view.setOnClickListener { onTap(Offset(it.width / 2f, it.height / 2f)) }
    }
    if (onLongPress != null) {
        view.setOnLongClickListener {
            onLongPress(Offset(it.width / 2f, it.height / 2f))
            true
        }
    }
}
