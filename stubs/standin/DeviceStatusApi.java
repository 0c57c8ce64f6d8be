/*
 * Stand-in for the user-API server's device status, /getStatus: the headsets bound to the calling user,
 * from the start data ("devices": user id to its headsets, each as the app reads a device); and its
 * /getUser: the calling user as the passport holds the account (Sessions).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class DeviceStatusApi implements StandInHost.Api {
    /** Headsets by the id of the user they are bound to. */
    public final JsonObject devices;

    public DeviceStatusApi(JsonObject devices) {
        this.devices = devices;
    }

    @Override
    public Object answer(StandInHost.Call call) {
        if (call.path.equals("/getUser")) {
            return user(Sessions.account(Sessions.userId(call)));
        }
        if (!call.path.equals("/getStatus")) {
            return null;
        }
        JsonObject answer = new JsonObject();
        long user = Sessions.userId(call);
        if (user == 0) {
            answer.addProperty("ret_code", "token_invalid");
            answer.addProperty("ret_msg", "not signed in");
            return answer;
        }
        JsonObject data = new JsonObject();
        data.add("iot", devices.has(String.valueOf(user)) ? devices.get(String.valueOf(user)) : new JsonArray());
        answer.addProperty("ret_code", "success");
        answer.add("data", data);
        return answer;
    }

    /** The passport's envelope (code 0, data) with the account's id, name, avatar, phone and email. */
    private static JsonObject user(String record) {
        JsonObject answer = new JsonObject();
        if (record == null) {
            answer.addProperty("code", 1002);
            answer.addProperty("em", "not signed in");
            return answer;
        }
        JsonObject account = JsonParser.parseString(record).getAsJsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("uniqid", account.get("user_id").getAsString());
        for (String[] field : new String[][]{{"username", "screen_name"}, {"avatar", "avatar_url"},
                {"phone", "mobile"}, {"email", "email"}}) {
            if (account.has(field[1])) {
                data.add(field[0], account.get(field[1]));
            }
        }
        answer.addProperty("code", 0);
        answer.add("data", data);
        return answer;
    }
}
