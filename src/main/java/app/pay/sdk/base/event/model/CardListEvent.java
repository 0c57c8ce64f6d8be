package app.pay.sdk.base.event.model;

import app.pay.sdk.base.event.BaseEvent;

/**
 * Asks the card list to reload.
 */
public class CardListEvent extends BaseEvent {
}
