// Stand-in for Coil compose: no image is fetched in this build; the painter shows the request's placeholder.
package coil.compose

import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import coil.request.ImageRequest

class ImagePainter internal constructor(val request: ImageRequest) : Painter() {
    override fun applyTo(view: ImageView) {
        if (request.placeholder != 0) view.setImageResource(request.placeholder) else view.setImageDrawable(null)
    }
}

@Composable
fun rememberImagePainter(data: Any?, builder: ImageRequest.Builder.() -> Unit = {}): ImagePainter =
    ImagePainter(ImageRequest.Builder(data).apply(builder).build())
