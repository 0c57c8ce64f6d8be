/*
 * Stand-in for the user-API server's screen-cast rooms, /api/room/*: rooms the phone opens for a headset,
 * and rooms a headset opened with a code (the start data "rooms": code to {roomId, deviceSn}), which the
 * phone joins by that code; tokens to enter a room, members who leave. Status 1: the room is open.
 * The headset a room is for (deviceSn) is in it, and the RTC stand-in reports it to the phone that joins.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class RoomApi implements StandInHost.Api {
    public final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    public final Map<String, Set<Long>> members = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public RoomApi(JsonObject opened) {
        for (Map.Entry<String, JsonElement> entry : opened.entrySet()) {
            JsonObject room = entry.getValue().getAsJsonObject().deepCopy();
            room.addProperty("roomCode", entry.getKey());
            open(room);
        }
    }

    private void open(JsonObject room) {
        room.addProperty("status", 1);
        rooms.put(room.get("roomId").getAsString(), room);
        members.put(room.get("roomId").getAsString(), new HashSet<>());
    }

    /** The room whose id, headset serial or code this is (the room status call names the room by its headset's serial). */
    private JsonObject find(String key) {
        for (JsonObject room : rooms.values()) {
            if (key != null && (key.equals(room.get("roomId").getAsString()) || key.equals(str(room, "deviceSn"))
                    || key.equals(str(room, "roomCode")))) {
                return room;
            }
        }
        return null;
    }

    /** The serial of the headset in the room of that id; null for no such room. */
    public synchronized String headsetIn(String roomId) {
        JsonObject room = rooms.get(roomId);
        return room == null ? null : str(room, "deviceSn");
    }

    private static String str(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : null;
    }

    @Override
    public synchronized Object answer(StandInHost.Call call) {
        if (!call.path.startsWith("/api/room/")) {
            return null;
        }
        long user = Sessions.userId(call);
        JsonObject body = call.json();
        if (user == 0) {
            return reply(10001, "not signed in", null);
        }
        switch (call.path) {
            case "/api/room/create": {
                JsonObject room = new JsonObject();
                room.addProperty("roomId", "room-" + (rooms.size() + 1));
                room.addProperty("roomCode", String.valueOf(100000 + random.nextInt(900000)));
                room.addProperty("deviceSn", str(body, "deviceSn"));
                open(room);
                members.get(str(room, "roomId")).add(user);
                return reply(0, null, room);
            }
            case "/api/room/info/get": {
                JsonObject room = find(str(body, "roomId"));
                return room == null ? reply(10002, "no such room", null) : reply(0, null, room);
            }
            case "/api/room/assistant/join": {
                JsonObject room = find(str(body, "roomCode"));
                if (room == null || !str(body, "roomCode").equals(str(room, "roomCode"))) {
                    return reply(10002, "no such room", null);
                }
                members.get(str(room, "roomId")).add(user);
                return reply(0, null, room);
            }
            case "/api/room/token/get": {
                JsonObject room = find(str(body, "room_id"));
                if (room == null || !members.get(str(room, "roomId")).contains(user)) {
                    return reply(10003, "not in the room", null);
                }
                JsonObject token = new JsonObject();
                token.addProperty("accessToken", Long.toHexString(random.nextLong()));
                return reply(0, null, token);
            }
            case "/api/room/assistant/leave": {
                JsonObject room = find(str(body, "roomId"));
                if (room != null) {
                    members.get(str(room, "roomId")).remove(user);
                }
                JsonObject answer = reply(0, null, null);
                answer.addProperty("data", "");
                return answer;
            }
            default:
                return null;
        }
    }

    private static JsonObject reply(int code, String message, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        if (message != null) {
            answer.addProperty("em", message);
        }
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }
}
