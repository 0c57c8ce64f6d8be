/*
 * Contract that sends statistics as a JSON object along with a context.
 */
package app.service.api;

import android.content.Context;

import org.json.JSONObject;

public interface StatsService extends PackageProvider {
    void sendStats(Context context, JSONObject jSONObject);
}
