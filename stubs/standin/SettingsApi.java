/*
 * Stand-in for the settings server that app/settings/SettingsRequester asks (POST /service/settings/v3/):
 * answers the settings values of the start data ("settings": one member a settings key, as the app's
 * settings interfaces name them, e.g. customer_service_region_list, aio_entrance_list, app_url_list).
 */
package standin;

import com.google.gson.JsonObject;

public final class SettingsApi implements StandInHost.Api {
    public final JsonObject settings;

    public SettingsApi(JsonObject settings) {
        this.settings = settings;
    }

    @Override
    public Object answer(StandInHost.Call call) {
        if (!call.path.startsWith("/service/settings/v3")) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.add("settings", settings);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }
}
