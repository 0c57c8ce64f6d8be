package app.pay.sdk.base.event.model;

import app.pay.sdk.base.event.BaseEvent;

/**
 * Asks the open cashier pages to reload their data.
 */
public class RefreshEvent extends BaseEvent {
}
