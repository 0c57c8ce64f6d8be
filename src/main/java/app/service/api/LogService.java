/*
 * Contract that logs with a context and a JSON configuration object.
 */
package app.service.api;

import android.content.Context;

import org.json.JSONObject;

public interface LogService extends PackageProvider {
    void log(Context context, JSONObject config);
}
