// Stand-in for Compose UI: a colour, its ARGB value kept in the upper 32 bits as Compose does for sRGB.
package androidx.compose.ui.graphics

class Color(val value: Long) {
    val isSpecified: Boolean get() = value != UNSPECIFIED

    fun toArgb(): Int = (value ushr 32).toInt()

    override fun equals(other: Any?) = other is Color && other.value == value
    override fun hashCode() = value.hashCode()

    companion object {
        private const val UNSPECIFIED = 0x10L
        val White = Color(0xFFFFFFFF.toInt())
        val Black = Color(0xFF000000.toInt())
        val Transparent = Color(0x00000000.toInt())
        val Unspecified = Color(UNSPECIFIED)

        @JvmStatic
        fun box_impl(value: Long) = Color(value)

        @JvmStatic
        fun hashCode_impl(value: Long) = value.hashCode()
    }
}

fun Color(argb: Int): Color = Color(argb.toLong() shl 32)

interface Shape

object RectangleShape : Shape
