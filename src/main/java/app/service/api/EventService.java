/*
 * Contract for path-based submit and request calls that report through two callback types, both
 * declared below as empty nested interfaces; start takes no arguments.
 */
package app.service.api;

import android.content.Context;

import org.json.JSONObject;

public interface EventService extends PackageProvider {
    void submit(Context context, String path, JSONObject param, RequestCallback callback, ResponseCallback2 callback2);
    void request(Context context, String path, String method, RequestCallback callback, ResponseCallback2 callback2, JSONObject param);
    void start();

    interface ResponseCallback2 {

    }

    interface RequestCallback {

    }
}
