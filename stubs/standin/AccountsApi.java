/*
 * Stand-in for the accounts host's account-deletion pre-check (POST /api/account/cancel/check, form field
 * userId): an account may be closed unless the start data ("accounts": {"held": {user id: reason}}) or an
 * earlier hold keeps it, e.g. for a balance or a running subscription.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class AccountsApi implements StandInHost.Api {
    /** Accounts that can't be closed now, with the reason. */
    public final Map<String, String> held = new HashMap<>();

    public AccountsApi(JsonObject data) {
        JsonObject start = data.has("held") ? data.getAsJsonObject("held") : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : start.entrySet()) {
            held.put(entry.getKey(), entry.getValue().getAsString());
        }
    }

    @Override
    public Object answer(StandInHost.Call call) {
        if (!call.path.equals("/api/account/cancel/check")) {
            return null;
        }
        String userId = call.params().get("userId");
        JsonObject answer = new JsonObject();
        if (userId == null || userId.isEmpty() || "null".equals(userId)) {
            answer.addProperty("code", 1002);
            answer.addProperty("em", "not signed in");
            return answer;
        }
        JsonObject data = new JsonObject();
        data.addProperty("canDelete", !held.containsKey(userId));
        data.addProperty("reason", held.getOrDefault(userId, ""));
        answer.addProperty("code", 0);
        answer.add("data", data);
        return answer;
    }
}
