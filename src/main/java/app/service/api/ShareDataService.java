/*
 * Contract that shares a title, image URL, message and link, and answers through a ResultCallback.
 */
package app.service.api;

import android.content.Context;

import org.json.JSONObject;

public interface ShareDataService extends PackageProvider {
    void shareData(Context context, String title, String imageUrl, String message, String url, String handler, JSONObject jSONObject, ResultCallback callback);
}
