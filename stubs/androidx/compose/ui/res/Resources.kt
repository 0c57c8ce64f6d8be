// Stand-in for Compose UI: resources read through the composition's context.
package androidx.compose.ui.res

import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

@Composable
fun colorResource(id: Int): Color = Color(currentComposer.context.getColor(id))

@Composable
fun stringResource(id: Int): String = currentComposer.context.getString(id)

@Composable
fun painterResource(id: Int): Painter = ResourcePainter(id)

private class ResourcePainter(private val id: Int) : Painter() {
    override fun applyTo(view: ImageView) {
        // Id 0 clears the image here, while Compose's painterResource fails for it.
        if (id != 0) view.setImageResource(id) else view.setImageDrawable(null)
    }
}
