package app.pay.sdk.base.event.model;

import app.pay.sdk.base.event.BaseEvent;

/**
 * The outcome of a trade query: success, or the error code and message to show.
 */
public class QueryResultEvent extends BaseEvent {
    public boolean isSuccess;
    public String errorCode = "";
    public String errorMessage = "";

    public QueryResultEvent(boolean isSuccess, String errorCode, String errorMessage) {
        this.isSuccess = isSuccess;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
