// Stand-in for Coil compose: the painter hands its request to Glide, which shows the placeholder until the image is loaded.
package coil.compose

import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import coil.request.ImageRequest
import com.bumptech.glide.Glide

class ImagePainter internal constructor(val request: ImageRequest) : Painter() {
    override fun applyTo(view: ImageView) {
        Glide.with(view.context.applicationContext).load(request.data).placeholder(request.placeholder).into(view)
    }
}

@Composable
fun rememberImagePainter(data: Any?, builder: ImageRequest.Builder.() -> Unit = {}): ImagePainter =
    ImagePainter(ImageRequest.Builder(data).apply(builder).build())
