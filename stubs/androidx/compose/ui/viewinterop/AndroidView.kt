// Stand-in for Compose UI: an Android view inside composable content, kept between runs.
@file:JvmName("AndroidView_androidKt")

package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

fun <T : View> AndroidView(
    factory: (Context) -> T,
    modifier: Modifier?,
    update: (T) -> Unit,
    composer: Composer,
    changed: Int,
    default: Int
) {
    val view = composer.cache(factory) { factory(composer.context) }
    composer.emit(view, modifier ?: Modifier)
    update(view)
}
