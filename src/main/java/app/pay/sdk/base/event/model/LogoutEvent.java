package app.pay.sdk.base.event.model;

import app.pay.sdk.base.event.BaseEvent;

/**
 * The user's cards were unbound: the cashier forgets the signed-in user.
 */
public class LogoutEvent extends BaseEvent {
}
