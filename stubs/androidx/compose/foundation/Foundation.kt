// Stand-in for Compose foundation: background, border, click handling and images on plain views.
package androidx.compose.foundation

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.addElement
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

/**
 * The shape is ignored here, so the colour fills the whole view, unlike Compose.
 */
fun Modifier.background(color: Color, shape: Shape = RectangleShape): Modifier = addElement { spec ->
    spec.view.background = ColorDrawable(color.toArgb())
    spec.inner = true
}

/**
 * Any shape except CircleShape gets a rectangular stroke here, unlike Compose, which follows the
 * given shape.
 */
fun Modifier.border(width: Dp, color: Color, shape: Shape = RectangleShape): Modifier = addElement { spec ->
    spec.view.foreground = GradientDrawable().apply {
        this.shape = if (shape === CircleShape) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
        setStroke(maxOf(1, spec.px(width.value)), color.toArgb())
    }
    spec.inner = true
}

fun Modifier.clickable(enabled: Boolean = true, onClick: () -> Unit): Modifier = addElement { spec ->
    spec.view.isEnabled = enabled
    spec.view.setOnClickListener { onClick() }
    spec.inner = true
}

@Composable
fun Image(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier) {
    val composer = currentComposer
    val view = ImageView(composer.context)
    view.contentDescription = contentDescription
    view.scaleType = ImageView.ScaleType.FIT_CENTER
    painter.applyTo(view)
    composer.emit(view, modifier)
}
