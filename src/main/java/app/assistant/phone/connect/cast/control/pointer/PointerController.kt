package app.assistant.phone.connect.cast.control.pointer

/** A tap on the cast video, each axis in [-1, 1] from the centre (y up). */
data class NormalizedPoint(val x: Float, val y: Float)

/** Hands the spotlight taps of the room screen to the headset. */
interface PointerController {
    fun submitPoint(point: NormalizedPoint)
}
