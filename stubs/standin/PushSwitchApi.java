/*
 * Stand-in for the push server's switch APIs, per calling user: the marketing switch of each headset
 * (/xrcloudpush/get_biz_switch and update_biz_switch; the body's "data" is the packed request, Base64 here as the
 * packing stand-in makes it) and the e-mail subscriptions by scene (/touch/v1/email/getUnsubscribeData,
 * updateUnsubscription: op_type 1 subscribes, 0 unsubscribes). Start data, member "push": by user id, "email": the
 * scenes (scene_id, scene_name, has_unsubscribe).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class PushSwitchApi implements StandInHost.Api {
    /** By user id: the scenes of the e-mail subscriptions. */
    private final Map<Long, JsonArray> scenes = new HashMap<>();
    /** By user id, then headset serial: the marketing switch status (1 open, 2 closed). */
    public final Map<Long, Map<String, Integer>> switches = new HashMap<>();

    @Override
    public Object answer(StandInHost.Call call) {
        long userId = Sessions.userId(call);
        JsonObject data = new JsonObject();
        switch (call.path) {
            case "/touch/v1/email/getUnsubscribeData":
                data.add("list", scenesOf(userId));
                return reply(data);
            case "/touch/v1/email/updateUnsubscription":
                JsonObject change = call.json();
                JsonObject changed = null;
                for (JsonElement scene : scenesOf(userId)) {
                    if (scene.getAsJsonObject().get("scene_id").equals(change.get("scene_id"))) {
                        changed = scene.getAsJsonObject();
                    }
                }
                if (changed == null) {
                    changed = new JsonObject();
                    changed.add("scene_id", change.get("scene_id"));
                    scenesOf(userId).add(changed);
                }
                changed.addProperty("has_unsubscribe", change.get("op_type").getAsInt() == 0);
                return reply(null);
            case "/xrcloudpush/update_biz_switch":
                Map<String, Integer> statuses = switches.computeIfAbsent(userId, key -> new HashMap<>());
                for (JsonElement device : unpack(call).getAsJsonArray("biz_switch")) {
                    statuses.put(device.getAsJsonObject().get("sn").getAsString(), device.getAsJsonObject().get("status").getAsInt());
                }
                return reply(null);
            case "/xrcloudpush/get_biz_switch":
                JsonArray known = new JsonArray();
                JsonObject asked = unpack(call);
                for (JsonElement device : asked.has("device_sign") ? asked.getAsJsonArray("device_sign") : new JsonArray()) {
                    String sn = device.getAsJsonObject().get("sn").getAsString();
                    Integer status = switches.getOrDefault(userId, new HashMap<>()).get(sn);
                    if (status != null) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("SN", sn);
                        entry.addProperty("Status", status);
                        known.add(entry);
                    }
                }
                data.add("biz_switch", known);
                return reply(data);
            default:
                return null;
        }
    }

    private JsonArray scenesOf(long userId) {
        return scenes.computeIfAbsent(userId, key -> {
            JsonObject user = StandIns.data("push").getAsJsonObject(String.valueOf(key));
            return user != null && user.has("email") ? user.getAsJsonArray("email").deepCopy() : new JsonArray();
        });
    }

    private static JsonObject unpack(StandInHost.Call call) {
        byte[] packed = Base64.getDecoder().decode(call.json().get("data").getAsString());
        return JsonParser.parseString(new String(packed, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject reply(JsonObject data) {
        return StargateApi.envelope("message", data);
    }
}
