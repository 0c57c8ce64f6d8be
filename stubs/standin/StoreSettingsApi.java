/*
 * Stand-in for the user-API host's store settings check (/api/store/settings/exist): whether the calling user has
 * store settings for the headset asked about ("vr_device_id"). Start data, member "store_settings": by user id,
 * the ids of the headsets that have them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class StoreSettingsApi implements StandInHost.Api {
    @Override
    public Object answer(StandInHost.Call call) {
        if (!call.path.equals("/api/store/settings/exist")) {
            return null;
        }
        JsonArray devices = StandIns.data("store_settings").getAsJsonArray(String.valueOf(Sessions.userId(call)));
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("data", devices != null && devices.contains(call.json().get("vr_device_id")));
        return reply;
    }
}
