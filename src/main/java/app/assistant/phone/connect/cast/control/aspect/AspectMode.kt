package app.assistant.phone.connect.cast.control.aspect

/** How the remote video fills the room screen; a tap on it is normalised by the mode's half size. */
enum class AspectMode {
    FullScreen,
    WidthEqualsHeight,
    Unknown
}
