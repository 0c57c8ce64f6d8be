/*
 * Stand-in for the user-API host's share API (/api/share/get_share_info): what a share code in the text pasted
 * from the clipboard ("statement") was made for. Start data, member "share": by share code, its "scenes" and the
 * user who shared it ("user_info": "account_id"), whose profile is answered as the friend stand-in (FriendApi) has
 * it, with the caller's relation.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class ShareApi implements StandInHost.Api {
    @Override
    public Object answer(StandInHost.Call call) {
        if (!call.path.equals("/api/share/get_share_info")) {
            return null;
        }
        JsonObject body = call.json();
        String statement = body.has("statement") ? body.get("statement").getAsString() : "";
        JsonObject reply = new JsonObject();
        for (Map.Entry<String, JsonElement> code : StandIns.data("share").entrySet()) {
            if (statement.contains(code.getKey())) {
                JsonObject data = code.getValue().getAsJsonObject().deepCopy();
                String sharer = data.getAsJsonObject("user_info").get("account_id").getAsString();
                data.add("user_info", StandIns.host("user_api").api(FriendApi.class)
                        .profile(String.valueOf(Sessions.userId(call)), sharer));
                reply.addProperty("code", 0);
                reply.add("data", data);
                return reply;
            }
        }
        reply.addProperty("code", 1);
        reply.addProperty("em", "no such share code");
        return reply;
    }
}
