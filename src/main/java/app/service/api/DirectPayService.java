package app.service.api;

import android.content.Context;

import org.json.JSONObject;

/**
 * Pays a trade directly, without the counter. Resolved through ServiceManager2 like other
 * PackageProvider services.
 */
public interface DirectPayService extends PackageProvider {
    void request(Context context, String params, String apiType, EventService.RequestCallback callback,
                 EventService.ResponseCallback2 callback2, JSONObject param);
}
