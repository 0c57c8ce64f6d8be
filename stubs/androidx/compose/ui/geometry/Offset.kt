// Stand-in for Compose UI: a point in pixels.
package androidx.compose.ui.geometry

class Offset(val x: Float, val y: Float)
