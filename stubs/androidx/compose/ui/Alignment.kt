// Stand-in for Compose UI: alignments as Android gravity values.
package androidx.compose.ui

import android.view.Gravity

interface Alignment {
    /**
     * Alignments here are Android gravity flags, while Compose's Alignment computes an offset
     * through align().
     */
    val gravity: Int

    interface Horizontal {
        val gravity: Int
    }

    interface Vertical {
        val gravity: Int
    }

    companion object {
        val TopStart: Alignment = GravityAlignment(Gravity.TOP or Gravity.START)
        val Center: Alignment = GravityAlignment(Gravity.CENTER)
        val Start: Horizontal = HorizontalGravity(Gravity.START)
        val CenterHorizontally: Horizontal = HorizontalGravity(Gravity.CENTER_HORIZONTAL)
        val End: Horizontal = HorizontalGravity(Gravity.END)
        val Top: Vertical = VerticalGravity(Gravity.TOP)
        val CenterVertically: Vertical = VerticalGravity(Gravity.CENTER_VERTICAL)
        val Bottom: Vertical = VerticalGravity(Gravity.BOTTOM)
    }
}

private class GravityAlignment(override val gravity: Int) : Alignment
private class HorizontalGravity(override val gravity: Int) : Alignment.Horizontal
private class VerticalGravity(override val gravity: Int) : Alignment.Vertical
