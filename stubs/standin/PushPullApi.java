/*
 * Stand-in for the push server's pull (/cloudpush/pull_compose_data/): what the pull service shows on the calling
 * phone ("device_id" in the query). Start data, member "pull": by device id, the red badge ("red_badge": content,
 * rule_id, allow_reuse, show_interval_after_background_in_second) and the intervals to ask again
 * (request_interval_in_second, red_badge_request_interval_in_second, local_push_request_interval_in_second). The red
 * badge goes only to a call whose api_strategy asks for it (1, or 256 for the second scene); a device the data does
 * not list is refused. No local pushes: the push server's signing key is not held here, so none would verify.
 */
package standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class PushPullApi implements StandInHost.Api {
    @Override
    public Object answer(StandInHost.Call call) {
        if (!call.path.equals("/cloudpush/pull_compose_data/")) {
            return null;
        }
        JsonObject device = StandIns.data("pull").getAsJsonObject(String.valueOf(call.query.get("device_id")));
        if (device == null) {
            return new StandInHost.Reply(404, "text/plain", "unknown device".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = device.deepCopy();
        if ((Integer.parseInt(call.query.getOrDefault("api_strategy", "0")) & (1 | 256)) == 0) {
            reply.remove("red_badge");
        }
        reply.add("push", new JsonObject());
        return reply;
    }
}
