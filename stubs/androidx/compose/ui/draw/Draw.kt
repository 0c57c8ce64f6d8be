// Stand-in for Compose UI: alpha and clipping set on the view.
package androidx.compose.ui.draw

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.addElement

fun Modifier.alpha(alpha: Float): Modifier = addElement { it.view.alpha = alpha.coerceIn(0f, 1f) }

fun Modifier.clip(shape: Shape): Modifier = addElement { spec ->
    if (shape === CircleShape) {
        spec.view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
    }
    // Shapes other than a circle keep the view's own outline, while Compose clips to the shape
    // given.
    spec.view.clipToOutline = true
}
