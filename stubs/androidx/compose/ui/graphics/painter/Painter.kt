// Stand-in for Compose UI: what an Image draws, put into an ImageView.
package androidx.compose.ui.graphics.painter

import android.widget.ImageView

abstract class Painter {
    abstract fun applyTo(view: ImageView)
}
