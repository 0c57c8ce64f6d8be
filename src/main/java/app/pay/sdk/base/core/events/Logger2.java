package app.pay.sdk.base.core.events;

import app.pay.sdk.base.event.BaseEvent;

/**
 * Posted when the counter's countdown runs out: the open pay pages stop polling.
 */
public class Logger2 extends BaseEvent {
}
