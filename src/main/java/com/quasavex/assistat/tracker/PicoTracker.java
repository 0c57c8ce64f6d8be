/*
 * Forwards analytics events to AppLog so the ITracker and IPicoEventReporter interfaces report
 * through one object. Bundle and JSON events go to onEventV3, while the six-field form goes to
 * onEvent.
 */
package com.quasavex.assistat.tracker;

import android.os.Bundle;

import com.bytedance.applog.AppLog;
import com.bytedance.picovr.apilayer.stats.IPicoEventReporter;
import com.bytedance.picovr.apilayer.stats.ITracker;

import org.json.JSONObject;

public class PicoTracker implements ITracker, IPicoEventReporter {

    @Override
    public void track(String event, Bundle bundle) {
        AppLog.onEventV3(event, bundle);
    }

    @Override
    public void send(String event, Bundle params) {
        // Reuses the Bundle overload, so send and track log the same event.
        track(event, params);
    }

    @Override
    public void track(String category, String tag, String label, long value, long extValue, JSONObject jsonObject) {
        AppLog.onEvent(category, tag, label, value, extValue, jsonObject);
    }

    @Override
    public void track(String event, JSONObject jsonObject) {
        AppLog.onEventV3(event, jsonObject);
    }
}
