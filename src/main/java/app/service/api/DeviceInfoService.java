/*
 * Contract that configures an implementation from a context and JSON parameters.
 */
package app.service.api;

import android.content.Context;

import org.json.JSONObject;

public interface DeviceInfoService extends PackageProvider {
    void configure(Context context, JSONObject params);
}
