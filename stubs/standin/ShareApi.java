/*
 * Stand-in for the user-API host's share API (/api/share/get_share_info): what a share code in the text pasted
 * from the clipboard ("statement") was made for. Start data, member "share": by share code, its "scenes" and the
 * profile of the user who shared it ("user_info").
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
                reply.addProperty("code", 0);
                reply.add("data", code.getValue());
                return reply;
            }
        }
        reply.addProperty("code", 1);
        reply.addProperty("em", "no such share code");
        return reply;
    }
}
