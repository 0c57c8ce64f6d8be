package app.pay.sdk.base.event.model;

import java.util.Map;

import app.pay.sdk.base.event.BaseEvent;

/**
 * The nationality chosen on a page: its country_code and country_name (both empty when none).
 */
public class CountryEvent extends BaseEvent {
    public final Map<String, String> params;

    public CountryEvent(Map<String, String> params) {
        this.params = params;
    }
}
