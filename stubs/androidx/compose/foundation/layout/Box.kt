// Stand-in for Compose foundation layout: Box as a FrameLayout.
package androidx.compose.foundation.layout

import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy

interface BoxScope
private object BoxScopeInstance : BoxScope

/**
 * propagateMinConstraints is ignored here, unlike Compose, which passes the Box's minimum
 * constraints on to its content.
 */
@Composable
fun Box(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: @Composable BoxScope.() -> Unit = {}
) {
    val layout = FrameLayout(currentComposer.context)
    currentComposer.emit(layout, modifier) { BoxScopeInstance.content() }
    for (i in 0 until layout.childCount) {
        val lp = layout.getChildAt(i).layoutParams as FrameLayout.LayoutParams
        if (lp.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) lp.gravity = contentAlignment.gravity
    }
}

private class BoxMeasurePolicy(override val alignment: Alignment) : MeasurePolicy

fun rememberBoxMeasurePolicy(
    alignment: Alignment,
    propagateMinConstraints: Boolean,
    composer: Composer,
    changed: Int
): MeasurePolicy = composer.cache(alignment) { BoxMeasurePolicy(alignment) }
