/*
 * Contract that runs a named event with a context and JSON parameters.
 */
package app.service.api;

import android.content.Context;

import org.json.JSONObject;

public interface CancelableService extends PackageProvider {
    void execute(Context context, String event, JSONObject jSONObject);
}
