package app.pay.sdk.base.event.model;

import org.json.JSONObject;

import app.pay.sdk.base.event.BaseEvent;

/**
 * A page's answer to the cashier page that opened it, as JSON.
 */
public class JsonEvent extends BaseEvent {
    public final JSONObject data;

    public JsonEvent(JSONObject data) {
        this.data = data;
    }
}
