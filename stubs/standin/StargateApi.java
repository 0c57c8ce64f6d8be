/*
 * Stand-in for the user-API host's stargate gateway (not the gateway's own code): the requests a user's headset
 * leaves for the phone, and what the phone answers. /api/stargate/query gives a request by its uuid ("type" "0";
 * with no uuid, the user's oldest one not yet read) or the reply kept for a uuid ("type" "1");
 * /api/stargate/haveRead marks a request read; /api/stargate/callback keeps the phone's reply;
 * /api/stargate/request keeps a request the phone sends to its headset; /api/tea/event/report keeps each event
 * by uuid. Start data, member "stargate": by user id, the requests waiting for that user (id, scene, code,
 * payload, extra, ver).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StargateApi implements StandInHost.Api {
    /** The uuids of the requests read. */
    public final Set<String> read = new HashSet<>();
    /** By uuid: the reply the phone sent. */
    public final Map<String, JsonObject> replies = new HashMap<>();
    /** The requests the phone sent to its headset, in order. */
    public final List<JsonObject> sent = new ArrayList<>();
    /** By uuid: the events reported, in order. */
    public final Map<String, List<String>> events = new HashMap<>();

    @Override
    public Object answer(StandInHost.Call call) {
        JsonObject body = call.json();
        String uuid = text(body, "uuid");
        switch (call.path) {
            case "/api/stargate/query":
                if ("1".equals(text(body, "type"))) {
                    return reply(replies.get(uuid));
                }
                for (JsonObject request : requestsOf(Sessions.userId(call))) {
                    String id = text(request, "id");
                    if (uuid.isEmpty() ? !read.contains(id) : uuid.equals(id)) {
                        return reply(request);
                    }
                }
                return reply(null);
            case "/api/stargate/haveRead":
                read.add(uuid);
                return reply(null);
            case "/api/stargate/callback":
                replies.put(text(body, "id"), body);
                return reply(null);
            case "/api/stargate/request":
                sent.add(body);
                return reply(null);
            case "/api/tea/event/report":
                events.computeIfAbsent(uuid, key -> new ArrayList<>()).add(text(body, "event"));
                return reply(null);
            default:
                return null;
        }
    }

    /** The user's requests from the start data, payload and extra sent as JSON text as the gateway sends them. */
    private static List<JsonObject> requestsOf(long userId) {
        List<JsonObject> requests = new ArrayList<>();
        JsonArray stored = StandIns.data("stargate").getAsJsonArray(String.valueOf(userId));
        for (JsonElement element : stored == null ? new JsonArray() : stored) {
            JsonObject request = element.getAsJsonObject().deepCopy();
            for (String name : new String[]{"payload", "extra"}) {
                if (request.has(name) && !request.get(name).isJsonPrimitive()) {
                    request.add(name, new JsonPrimitive(request.get(name).toString()));
                }
            }
            requests.add(request);
        }
        return requests;
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) && json.get(name).isJsonPrimitive() ? json.get(name).getAsString() : "";
    }

    private static JsonObject reply(JsonObject data) {
        return envelope("msg", data);
    }

    /** A success answer: code 0, an empty message under the name the API uses, and the data. */
    static JsonObject envelope(String messageName, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty(messageName, "");
        reply.add("data", data);
        return reply;
    }
}
