package app.pay.sdk.base.event;

/**
 * An event passed between cashier pages through EventManager.
 */
public abstract class BaseEvent {
}
