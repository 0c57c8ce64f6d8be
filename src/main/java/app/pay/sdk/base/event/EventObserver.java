package app.pay.sdk.base.event;

/**
 * Receives the events whose classes listEvents names.
 */
public interface EventObserver {
    Class<? extends BaseEvent>[] listEvents();

    void onEvent(BaseEvent event);
}
