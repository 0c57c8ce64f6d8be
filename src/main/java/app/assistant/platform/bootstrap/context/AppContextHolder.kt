package app.assistant.platform.bootstrap.context

import android.app.Application
import android.content.Context

/**
 * The application and its icon, set once at start for code that has no context of its own.
 */
object AppContextHolder {
    lateinit var sContext: Context

    @JvmStatic
    lateinit var context: Application

    @JvmField
    var sIconId: Int = 0

    var application: Application
        get() = context
        set(value) {
            context = value
            sContext = value
        }

    var iconRes: Int
        get() = sIconId
        set(value) {
            sIconId = value
        }
}
