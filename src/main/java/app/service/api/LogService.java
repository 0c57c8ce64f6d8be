package app.service.api;

import android.content.Context;

import org.json.JSONObject;

public interface LogService extends PackageProvider {
    /**
     * The Context parameter is named to and the JSON one context.
     */
    void log(Context context, JSONObject config);
}
