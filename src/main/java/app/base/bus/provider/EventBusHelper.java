/*
 * Static pass-throughs to EventBus register and unregister.
 */
package app.base.bus.provider;

import framework.base.core.event.EventBus;

/**
 * Registers pages on the app's event bus.
 */
public final class EventBusHelper {
    private EventBusHelper() {
    }

    /**
     * A subscriber must be registered before it can receive bus events.
     */
    public static void register(Object subscriber) {
        EventBus.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        // Pair this with register, so the bus stops delivering to a page that is gone.
        EventBus.unregister(subscriber);
    }
}
