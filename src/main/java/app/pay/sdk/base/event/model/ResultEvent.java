package app.pay.sdk.base.event.model;

import app.pay.sdk.base.event.BaseEvent;

/**
 * The result code of a flow that a page ended (0 done).
 */
public class ResultEvent extends BaseEvent {
    public final int code;

    public ResultEvent(int code) {
        this.code = code;
    }
}
