package app.pay.sdk.base.event.model;

import app.pay.sdk.base.event.BaseEvent;

/**
 * Asks the open cashier pages to close.
 */
public class CloseEvent extends BaseEvent {
}
