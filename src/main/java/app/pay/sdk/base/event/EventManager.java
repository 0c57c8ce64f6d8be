/*
 * Observers join and leave a single static list; notify checks each one's listEvents against the
 * posted event and calls onEvent at most once per observer.
 */
package app.pay.sdk.base.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide event bus of the cashier: notify hands an event to every registered observer that
 * lists its class, on the caller's thread.
 */
public final class EventManager {
    /**
     * Copy-on-write: notify iterates a snapshot, so an observer that registers or unregisters
     * inside onEvent causes no concurrent-modification error.
     */
    private static final List<EventObserver> observers = new CopyOnWriteArrayList<>();

    private EventManager() {
    }

    public static void register(EventObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void unregister(EventObserver observer) {
        observers.remove(observer);
    }

    public static void notify(BaseEvent event) {
        if (event == null) {
            return;
        }
        for (EventObserver observer : observers) {
            Class<? extends BaseEvent>[] types = observer.listEvents();
            if (types == null) {
                continue;
            }
            for (Class<? extends BaseEvent> type : types) {
                // isInstance also matches subclasses, so listing BaseEvent receives every event;
                // the break stops a second delivery when two listed classes match.
                if (type.isInstance(event)) {
                    observer.onEvent(event);
                    break;
                }
            }
        }
    }
}
