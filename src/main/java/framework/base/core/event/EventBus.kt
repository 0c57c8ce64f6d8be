package framework.base.core.event

import org.greenrobot.eventbus.EventBusException
import org.greenrobot.eventbus.EventBus as GreenBus

/**
 * The app's event bus: the default greenrobot bus, where a subscriber without @Subscribe methods
 * is simply not registered.
 */
object EventBus {
    @JvmStatic
    fun post(event: Any) {
        GreenBus.getDefault().post(event)
    }

    @JvmStatic
    fun register(subscriber: Any) {
        val bus = GreenBus.getDefault()
        if (bus.isRegistered(subscriber)) return
        try {
            bus.register(subscriber)
        } catch (e: EventBusException) {
            // no @Subscribe methods: nothing to deliver to
        }
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        GreenBus.getDefault().unregister(subscriber)
    }
}
