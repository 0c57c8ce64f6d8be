/*
 * Stand-in for the user-API server's device status, /getStatus: the headsets bound to the calling user,
 * from the start data ("devices": user id to its headsets, each as the app reads a device).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class DeviceStatusApi implements StandInHost.Api {
    /** Headsets by the id of the user they are bound to. */
    public final JsonObject devices;

    public DeviceStatusApi(JsonObject devices) {
        this.devices = devices;
    }

    @Override
    public Object answer(StandInHost.Call call) {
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
}
