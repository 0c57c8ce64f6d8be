package app.pay.sdk.base.event.model;

import app.pay.sdk.base.event.BaseEvent;

/**
 * The credit-pay page's result code, for the counter that opened it.
 */
public class LanguageEvent extends BaseEvent {
    public final String code;

    public LanguageEvent(String code) {
        this.code = code;
    }
}
