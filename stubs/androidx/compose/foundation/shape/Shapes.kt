// Stand-in for Compose foundation: the round shape used for clipping and borders.
package androidx.compose.foundation.shape

import androidx.compose.ui.graphics.Shape

object CircleShape : Shape
