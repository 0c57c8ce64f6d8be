/*
 * Stand-in for the user-API server's notification-forwarding settings, /notice/setting/*: the packages whose
 * notifications a phone may forward to its headset (start data, member "notice": "packages"), and, by calling user
 * and headset serial (the body's "sn"), the packages switched on, with the main and app switches under their
 * package names (pvr.assistant.main_switch, pvr.assistant.app_switch).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class NoticeApi implements StandInHost.Api {
    /** By user id and headset serial ("uid sn"): the packages switched on. */
    public final Map<String, Set<String>> switchedOn = new LinkedHashMap<>();

    @Override
    public Object answer(StandInHost.Call call) {
        if (!call.path.startsWith("/notice/setting/")) {
            return null;
        }
        JsonObject settings = call.json();
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        if (call.path.equals("/notice/setting/package")) {
            JsonArray packages = StandIns.data("notice").getAsJsonArray("packages");
            reply.add("data", packages == null ? new JsonArray() : packages);
            return reply;
        }
        Set<String> on = switchedOn.computeIfAbsent(Sessions.userId(call) + " "
                + (settings.has("sn") ? settings.get("sn").getAsString() : ""), key -> new LinkedHashSet<>());
        switch (call.path) {
            case "/notice/setting/get":
                JsonArray data = new JsonArray();
                on.forEach(data::add);
                reply.add("data", data);
                return reply;
            case "/notice/setting/set":
                set(on, "pvr.assistant.main_switch", settings.get("mainSwitch"));
                set(on, "pvr.assistant.app_switch", settings.get("appSwitch"));
                for (JsonElement app : settings.has("appStatus") ? settings.getAsJsonArray("appStatus") : new JsonArray()) {
                    set(on, app.getAsJsonObject().get("androidPkgName").getAsString(), app.getAsJsonObject().get("state"));
                }
                return reply;
            default:
                return null;
        }
    }

    /** State 2 switches the package on, any other state off; no state leaves it. */
    private static void set(Set<String> on, String pkg, JsonElement state) {
        if (state == null) {
            return;
        }
        if (state.getAsInt() == 2) {
            on.add(pkg);
        } else {
            on.remove(pkg);
        }
    }
}
