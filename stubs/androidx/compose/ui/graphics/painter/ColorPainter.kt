// Stand-in for Compose UI: a painter that fills with one colour.
package androidx.compose.ui.graphics.painter

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.compose.ui.graphics.Color

class ColorPainter(val color: Color) : Painter() {
    override fun applyTo(view: ImageView) = view.setImageDrawable(ColorDrawable(color.toArgb()))
}
