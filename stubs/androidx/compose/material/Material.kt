// Stand-in for Compose material: Text as a TextView and Icon as an ImageView.
package androidx.compose.material

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = TextStyle()
) {
    val view = TextView(currentComposer.context)
    view.text = text
    val textColor = if (color.isSpecified) color else style.color
    if (textColor.isSpecified) view.setTextColor(textColor.toArgb())
    if (!style.fontSize.value.isNaN()) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize.value)
    // Only weights of 600 or more change the face, and only to bold; Compose keeps finer weights.
    if ((style.fontWeight?.weight ?: 400) >= 600) view.typeface = Typeface.DEFAULT_BOLD
    if (textAlign != null) view.gravity = textAlign.gravity
    view.maxLines = maxLines
    view.ellipsize = overflow.ellipsize
    currentComposer.emit(view, modifier)
}

@Composable
fun Icon(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier) {
    val view = ImageView(currentComposer.context)
    view.contentDescription = contentDescription
    // No tint is set here, while Material's Icon tints by default.
    painter.applyTo(view)
    currentComposer.emit(view, modifier)
}
