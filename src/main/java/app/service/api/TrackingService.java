/*
 * Contract for tracking named events with marker-typed parameters or data, optionally adding JSON,
 * plus a release method.
 */
package app.service.api;

import android.content.Context;

import org.json.JSONObject;

public interface TrackingService extends PackageProvider {
    void track(Context context, String event, EventParams params);

    void trackWithParams(Context context, String event, EventParams params, JSONObject json);

    void release();

    void trackEvent(Context context, String event, EventData data, JSONObject json);
}
