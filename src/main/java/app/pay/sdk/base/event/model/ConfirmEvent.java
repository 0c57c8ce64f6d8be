package app.pay.sdk.base.event.model;

import app.pay.sdk.base.event.BaseEvent;

/**
 * A new card was bound: the page that asked for it goes on with the payment.
 */
public class ConfirmEvent extends BaseEvent {
}
