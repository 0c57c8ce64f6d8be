/*
 * Passes app-log v3 events to the Pitaya host as an event name plus the params serialized to a
 * JSON string. Legacy-format events only get their required arguments checked and are not passed
 * on.
 */
package app.dialog.bridge;

import com.bytedance.applog.IEventObserver;
import com.bytedance.pitaya.api.PitayaHostInstance;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class AppLogEventObserver implements IEventObserver {
    @Override
    public void onEvent(String category, String tag, String label, long value, long extValue, String extValue2) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(tag, "tag");

    }

    @Override
    public void onEventV3(String event, JSONObject params) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Null params reach the host as null rather than as the text "null".
        PitayaHostInstance.getHost().onAppLogEvent(event, params == null ? null : params.toString());
    }
}
