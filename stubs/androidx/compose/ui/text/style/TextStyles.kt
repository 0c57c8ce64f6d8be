// Stand-in for Compose UI: text alignment and overflow.
package androidx.compose.ui.text.style

/**
 * Compose also has Left, Right and Justify, which are absent here.
 */
class TextAlign private constructor(val gravity: Int) {
    companion object {
        val Start = TextAlign(android.view.Gravity.START)
        val Center = TextAlign(android.view.Gravity.CENTER_HORIZONTAL)
        val End = TextAlign(android.view.Gravity.END)
    }
}

class TextOverflow private constructor(val ellipsize: android.text.TextUtils.TruncateAt?) {
    companion object {
        val Clip = TextOverflow(null)
        val Ellipsis = TextOverflow(android.text.TextUtils.TruncateAt.END)
    }
}
