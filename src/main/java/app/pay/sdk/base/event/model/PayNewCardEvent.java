package app.pay.sdk.base.event.model;

import app.pay.sdk.base.event.BaseEvent;

/**
 * Payment with a newly bound card was confirmed.
 */
public class PayNewCardEvent extends BaseEvent {
}
