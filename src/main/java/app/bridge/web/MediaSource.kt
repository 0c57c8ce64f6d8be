package app.bridge.web

/** Where x.chooseMedia takes media from. */
enum class MediaSource { album, camera }

/** Which camera x.chooseMedia opens. */
enum class CameraFacing { front, back }
