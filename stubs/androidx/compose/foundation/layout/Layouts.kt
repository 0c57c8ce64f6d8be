// Stand-in for Compose foundation layout: Column, Row and Spacer as LinearLayouts and views, and
// the size and padding modifiers as layout params.
package androidx.compose.foundation.layout

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.addElement
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

interface ColumnScope
interface RowScope
private object ColumnScopeInstance : ColumnScope
private object RowScopeInstance : RowScope

object Arrangement {
    interface Horizontal {
        val spaceBetween: Boolean
    }

    interface Vertical {
        val spaceBetween: Boolean
    }

    interface HorizontalOrVertical : Horizontal, Vertical

    val Start: Horizontal = object : Horizontal {
        override val spaceBetween = false
    }
    val Top: Vertical = object : Vertical {
        override val spaceBetween = false
    }
    val SpaceBetween: HorizontalOrVertical = object : HorizontalOrVertical {
        override val spaceBetween = true
    }
}

class PaddingValues(val start: Dp = 0.dp, val top: Dp = 0.dp, val end: Dp = 0.dp, val bottom: Dp = 0.dp) {
    constructor(all: Dp) : this(all, all, all, all)
}

@Composable
fun Column(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
) {
    val layout = LinearLayout(currentComposer.context)
    layout.orientation = LinearLayout.VERTICAL
    layout.gravity = horizontalAlignment.gravity
    currentComposer.emit(layout, modifier) { ColumnScopeInstance.content() }
    if (verticalArrangement.spaceBetween) spreadChildren(layout)
}

@Composable
fun Row(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable RowScope.() -> Unit
) {
    val layout = LinearLayout(currentComposer.context)
    layout.orientation = LinearLayout.HORIZONTAL
    layout.gravity = verticalAlignment.gravity
    currentComposer.emit(layout, modifier) { RowScopeInstance.content() }
    if (horizontalArrangement.spaceBetween) spreadChildren(layout)
}

/** Puts an equal share of the free space between the children, as SpaceBetween does. */
private fun spreadChildren(layout: LinearLayout) {
    for (i in layout.childCount - 1 downTo 1) {
        layout.addView(View(layout.context), i, LinearLayout.LayoutParams(0, 0, 1f))
    }
}

@Composable
fun Spacer(modifier: Modifier) {
    currentComposer.emit(View(currentComposer.context), modifier)
}

fun Modifier.padding(start: Dp = 0.dp, top: Dp = 0.dp, end: Dp = 0.dp, bottom: Dp = 0.dp): Modifier =
    addElement { it.pad(start.value, top.value, end.value, bottom.value) }

fun Modifier.padding(horizontal: Dp = 0.dp, vertical: Dp = 0.dp): Modifier =
    padding(start = horizontal, top = vertical, end = horizontal, bottom = vertical)

fun Modifier.padding(all: Dp): Modifier = padding(start = all, top = all, end = all, bottom = all)

/**
 * The fraction is ignored, so the width always matches the parent, unlike Compose, which uses that
 * share of the maximum width.
 */
fun Modifier.fillMaxWidth(fraction: Float = 1f): Modifier = addElement { it.width = ViewGroup.LayoutParams.MATCH_PARENT }

/**
 * The fraction is ignored for both sides, unlike Compose, which sizes each side to that share of
 * the maximum.
 */
fun Modifier.fillMaxSize(fraction: Float = 1f): Modifier = addElement {
    it.width = ViewGroup.LayoutParams.MATCH_PARENT
    it.height = ViewGroup.LayoutParams.MATCH_PARENT
}

fun Modifier.width(width: Dp): Modifier = addElement {
    it.width = it.px(width.value)
    it.inner = true
}

fun Modifier.height(height: Dp): Modifier = addElement {
    it.height = it.px(height.value)
    it.inner = true
}

fun Modifier.size(size: Dp): Modifier = width(size).height(size)

fun Modifier.wrapContentWidth(): Modifier = addElement { if (it.width == null) it.width = ViewGroup.LayoutParams.WRAP_CONTENT }

fun Modifier.wrapContentHeight(): Modifier = addElement { if (it.height == null) it.height = ViewGroup.LayoutParams.WRAP_CONTENT }

fun Modifier.wrapContentSize(): Modifier = wrapContentWidth().wrapContentHeight()

/** Sizes are given in dp by the callers, so the ratio only holds when the height is still open. */
fun Modifier.aspectRatio(ratio: Float): Modifier = addElement { spec ->
    val w = spec.width
    if (w != null && w > 0 && spec.height == null) spec.height = (w / ratio).toInt()
}
