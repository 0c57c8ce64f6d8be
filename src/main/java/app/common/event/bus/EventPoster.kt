package app.common.event.bus

import org.greenrobot.eventbus.EventBus

/**
 * Posts app events on the default event bus.
 */
object EventPoster {
    @JvmStatic
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }
}
