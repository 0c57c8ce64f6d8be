/*
 * Decides whether an incoming push payload is intercepted, based on whether the app is in the
 * foreground, on service_type and msg_type, and on whether its push_id was seen recently. Seen ids
 * are kept in a synchronized map capped at 15 entries, so deduplication covers only the 15 most
 * recently added distinct ids.
 */
package app.social.core;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistant.util.AppStateHolder;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class PushMessageFilter {
    public static final PushMessageFilter INSTANCE = new PushMessageFilter();
    /**
     * Adding a 16th id evicts the oldest one, after which that id counts as new again.
     */
    public static final Map<String, String> msgQueue = Collections.synchronizedMap(new LruCache2<>(15));

    public static final boolean shouldIntercept(JSONObject jSONObject) {
        String serviceType = "";
        String msgType = "";
        String pushId = "";
        boolean intercept = false;
        try {
            serviceType = jSONObject.optString("service_type");
            msgType = jSONObject.optString("msg_type");
            // Missing keys read as empty strings, so all payloads without a push_id share the id
            // "" while it stays in the queue.
            pushId = jSONObject.optString("push_id");
            // in the foreground everything is intercepted except the first "201" friend message;
            // in the background only repeated friend messages are intercepted
            if (AppStateHolder.instance.isForeground()) {
                // For example, in the foreground a "friend"/"201" message with a new id is let
                // through, and the same id arriving again is intercepted.
                intercept = Intrinsics.areEqual("friend", serviceType) && Intrinsics.areEqual(msgType, "201") ? INSTANCE.isDuplicate(pushId, msgType) : true;
            } else if (Intrinsics.areEqual("friend", serviceType)) {
                intercept = INSTANCE.isDuplicate(pushId, msgType);
            }
        } catch (Exception e) {
            // only JSONException is handled here; anything else propagates unchanged
            if (!(e instanceof JSONException)) {
                throw e;
            }
            Logger.e("PushMessageFilter", Intrinsics.stringPlus("handleMessage error:", e));
        }
        // Logged on every call, including after a JSON error, with whatever values were read
        // before the failure.
        StringBuilder logBuilder = AppUtils2.concatFive("handleMessage pushId:", pushId, " serviceType:", serviceType, " msgType:");
        logBuilder.append(msgType);
        logBuilder.append(" isAppForeground:");
        logBuilder.append(AppStateHolder.instance.isForeground());
        logBuilder.append(" intercept:");
        logBuilder.append(intercept);
        Logger.i("PushMessageFilter", logBuilder.toString());
        return intercept;
    }

    public final boolean isDuplicate(String pushId, String msgType) {
        boolean duplicate;
        // The lock on the singleton makes the check and the insert one step; the synchronized map
        // alone guards only single calls, so two threads could both find an id absent.
        synchronized (this) {
            Map<String, String> map = msgQueue;
            if (map.get(pushId) != null) {
                duplicate = true;
            } else {
                // Only the key matters; the stored message type serves just to mark the id as
                // present.
                map.put(pushId, msgType);
                duplicate = false;
            }
        }
        return duplicate;
    }
}
