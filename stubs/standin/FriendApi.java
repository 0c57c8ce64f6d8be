/*
 * Stand-in for the user-API server's friend and account-profile API (not any real server's code):
 * the paths of the app's FriendApiService. Profiles, friendships, friend applications and blocks are
 * kept in memory, seeded from the start data ("profiles": user id to profile; "friend": user id to
 * its "friends", "applications" and "blocks"); the calling user is the one of the session token.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FriendApi implements StandInHost.Api {
    private JsonObject profiles = new JsonObject();
    private final Map<String, Set<String>> friends = new HashMap<>();
    /** Blocker to blocked user and the time of the block (seconds). */
    private final Map<String, Map<String, Long>> blocks = new HashMap<>();
    /** Receiver to the applications sent to it. */
    private final Map<String, List<JsonObject>> applications = new HashMap<>();

    public FriendApi(JsonObject profiles, JsonObject friend) {
        load(profiles, friend);
    }

    /** Starts over from the given data, in the start data's form. */
    public synchronized void load(JsonObject profiles, JsonObject friend) {
        this.profiles = profiles;
        friends.clear();
        blocks.clear();
        applications.clear();
        long now = System.currentTimeMillis() / 1000;
        for (Map.Entry<String, JsonElement> user : friend.entrySet()) {
            JsonObject data = user.getValue().getAsJsonObject();
            for (String other : strings(data, "friends")) {
                befriend(user.getKey(), other);
            }
            for (String other : strings(data, "blocks")) {
                blocks(user.getKey()).put(other, now);
            }
            if (data.has("applications")) {
                for (JsonElement apply : data.getAsJsonArray("applications")) {
                    applications.computeIfAbsent(user.getKey(), k -> new ArrayList<>()).add(apply.getAsJsonObject());
                }
            }
        }
    }

    @Override
    public synchronized Object answer(StandInHost.Call call) {
        if (!call.path.startsWith("/api/friend/") && !call.path.equals("/api/account/list")) {
            return null;
        }
        long caller = Sessions.userId(call);
        if (caller == 0) {
            return refuse(401, "not signed in");
        }
        String me = String.valueOf(caller);
        JsonObject body = call.json();
        switch (call.path) {
            case "/api/friend/list":
                List<JsonElement> list = new ArrayList<>();
                for (String id : friends.getOrDefault(me, new LinkedHashSet<>())) {
                    list.add(profile(me, id));
                }
                JsonObject page = page(list, body);
                page.addProperty("version", list.size());
                return ok(page);
            case "/api/friend/application/list":
                List<JsonElement> applies = new ArrayList<>();
                int unread = 0;
                for (JsonObject apply : applications.getOrDefault(me, new ArrayList<>())) {
                    String from = apply.get("from_id").getAsString();
                    JsonObject application = apply.deepCopy();
                    application.addProperty("id", me + "_" + from);
                    unread += "1".equals(text(apply, "read_mark")) ? 0 : 1;
                    JsonObject account = new JsonObject();
                    JsonObject sender = profile(me, from);
                    account.add("nick_name", sender.get("nick_name"));
                    account.add("profile", sender.get("avatar"));
                    account.add("last_online_int", sender.get("last_online_int"));
                    JsonObject item = new JsonObject();
                    item.add("application", application);
                    item.add("account", account);
                    applies.add(item);
                }
                JsonObject applied = page(applies, body);
                applied.addProperty("unread_count", unread);
                applied.addProperty("count", applies.size());
                return ok(applied);
            case "/api/friend/deny/list":
                List<JsonElement> denied = new ArrayList<>();
                for (Map.Entry<String, Long> block : blocks(me).entrySet()) {
                    JsonObject info = new JsonObject();
                    info.addProperty("id", denied.size() + 1);
                    info.addProperty("deny_id", block.getKey());
                    info.addProperty("from_app_id", "");
                    info.addProperty("created_at", String.valueOf(block.getValue()));
                    JsonObject account = profile(me, block.getKey());
                    account.add("profile", account.remove("avatar"));
                    JsonObject item = new JsonObject();
                    item.add("deny_info", info);
                    item.add("account", account);
                    denied.add(item);
                }
                return ok(page(denied, body));
            case "/api/friend/deny/create":
            case "/api/friend/deny/delete":
                String to = text(body, "to_id");
                if (to.isEmpty() || to.equals(me)) {
                    return refuse(1001, "to_id is invalid");
                }
                if (call.path.endsWith("create")) {
                    blocks(me).put(to, System.currentTimeMillis() / 1000);
                } else {
                    blocks(me).remove(to);
                }
                return ok(new JsonObject());
            case "/api/account/list":
                JsonArray found = new JsonArray();
                for (String id : strings(body, "account_ids")) {
                    if (profiles.has(id)) {
                        found.add(profile(me, id));
                    }
                }
                return ok(list(found));
            case "/api/friend/application/status":
                JsonArray statuses = new JsonArray();
                for (String id : strings(body, "user_id_list")) {
                    JsonObject profile = profiles.has(id) ? profiles.getAsJsonObject(id) : new JsonObject();
                    if (profile.has("application_status")) {
                        JsonObject status = profile.getAsJsonObject("application_status").deepCopy();
                        status.addProperty("account_id", id);
                        statuses.add(status);
                    }
                }
                return ok(list(statuses));
            default:
                return null;
        }
    }

    private void befriend(String a, String b) {
        friends.computeIfAbsent(a, k -> new LinkedHashSet<>()).add(b);
        friends.computeIfAbsent(b, k -> new LinkedHashSet<>()).add(a);
    }

    private Map<String, Long> blocks(String user) {
        return blocks.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    /** The user's profile as the viewer sees it: its stored fields, its id, and how the viewer stands to it. */
    synchronized JsonObject profile(String viewer, String id) {
        JsonObject profile = profiles.has(id) ? profiles.getAsJsonObject(id).deepCopy() : new JsonObject();
        profile.remove("application_status");
        profile.addProperty("account_id", id);
        JsonObject relation = new JsonObject();
        relation.addProperty("block", blocks(viewer).containsKey(id));
        relation.addProperty("be_block", blocks(id).containsKey(viewer));
        boolean applied = false;
        for (JsonObject apply : applications.getOrDefault(id, new ArrayList<>())) {
            applied |= viewer.equals(text(apply, "from_id"));
        }
        relation.addProperty("applied", applied);
        relation.addProperty("friend_type", friends.getOrDefault(viewer, new LinkedHashSet<>()).contains(id) ? 1 : 0);
        profile.add("relation_info", relation);
        return profile;
    }

    /** One page of the list: from the offset next_id, size items (50 where none is asked). */
    private static JsonObject page(List<JsonElement> all, JsonObject body) {
        int from = (int) Math.min(all.size(), Math.max(0, body.has("next_id") ? body.get("next_id").getAsLong() : 0));
        int size = body.has("size") && body.get("size").getAsInt() > 0 ? body.get("size").getAsInt() : 50;
        int to = Math.min(all.size(), from + size);
        JsonArray items = new JsonArray();
        all.subList(from, to).forEach(items::add);
        JsonObject page = list(items);
        page.addProperty("has_more", to < all.size());
        page.addProperty("next_id", to);
        return page;
    }

    private static JsonObject list(JsonArray items) {
        JsonObject data = new JsonObject();
        data.add("list", items);
        return data;
    }

    private static List<String> strings(JsonObject object, String name) {
        List<String> values = new ArrayList<>();
        if (object.has(name) && object.get(name).isJsonArray()) {
            object.getAsJsonArray(name).forEach(e -> values.add(e.getAsString()));
        }
        return values;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static JsonObject ok(JsonObject data) {
        return answer(0, "data", data);
    }

    private static JsonObject refuse(int code, String message) {
        return answer(code, "em", new JsonPrimitive(message));
    }

    /** The envelope of the user API: a code, and the data or the error message. */
    private static JsonObject answer(int code, String name, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.add(name, value);
        return answer;
    }
}
