package app.connect.device

/**
 * The signed-in session as the headset link holds it: the token sent with device messages and the
 * items cached or waiting to be sent for it. Cleared on logout.
 */
object AppInfo {
    @JvmStatic
    var token: String = ""

    @JvmStatic
    val cachedItems: MutableList<Any> = mutableListOf()

    @JvmStatic
    val pendingSendList: MutableList<Any> = mutableListOf()
}
