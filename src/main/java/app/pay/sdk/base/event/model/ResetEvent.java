package app.pay.sdk.base.event.model;

import app.pay.sdk.base.event.BaseEvent;

/**
 * The payment password was reset.
 */
public class ResetEvent extends BaseEvent {
}
