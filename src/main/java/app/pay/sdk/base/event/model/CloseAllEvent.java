package app.pay.sdk.base.event.model;

import app.pay.sdk.base.event.BaseEvent;

/**
 * Asks every open cashier page, the counter included, to close.
 */
public class CloseAllEvent extends BaseEvent {
}
