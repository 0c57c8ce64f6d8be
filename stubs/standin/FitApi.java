/*
 * Stand-in for the fitness hosts: today's sport record (GET /api/assistant/sportrecord/getbydate?date=)
 * and the newest sport report (GET /api/assistant/sportreport/newest, POST .../markNewestRead {"id"}).
 * The start data ("fit": {"users": {user id: {"calorie_plan", "duration_plan", "records": {date:
 * {"calorie", "duration"}}, "reports": [{"id", "name", "content", ...}]}}}) says whose fitness data is
 * activated; the caller is the user of the call's session token. Reports marked read stay read.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

public final class FitApi implements StandInHost.Api {
    public final JsonObject users;
    /** user id/report id of the reports marked read. */
    public final Set<String> read = new HashSet<>();

    public FitApi(JsonObject data) {
        users = data.has("users") ? data.getAsJsonObject("users") : new JsonObject();
    }

    @Override
    public Object answer(StandInHost.Call call) {
        if (!call.path.startsWith("/api/assistant/sport")) {
            return null;
        }
        String uid = String.valueOf(Sessions.userId(call));
        JsonObject user = users.has(uid) ? users.getAsJsonObject(uid) : null;
        JsonObject answer = new JsonObject();
        if (user == null) {
            answer.addProperty("code", 1007);
            answer.addProperty("msg", "fitness data not activated");
            return answer;
        }
        JsonObject data = new JsonObject();
        switch (call.path) {
            case "/api/assistant/sportrecord/getbydate": {
                JsonObject records = user.has("records") ? user.getAsJsonObject("records") : new JsonObject();
                String date = call.params().getOrDefault("date", "");
                JsonObject day = records.has(date) ? records.getAsJsonObject(date) : new JsonObject();
                data.addProperty("calorie", day.has("calorie") ? day.get("calorie").getAsDouble() : 0);
                data.addProperty("duration", day.has("duration") ? day.get("duration").getAsInt() : 0);
                data.add("calorie_plan", user.get("calorie_plan"));
                data.add("duration_plan", user.get("duration_plan"));
                break;
            }
            case "/api/assistant/sportreport/newest": {
                JsonElement newest = null;
                for (JsonElement report : user.has("reports") ? user.getAsJsonArray("reports") : new JsonArray()) {
                    newest = report;
                }
                if (newest != null) {
                    JsonObject report = newest.getAsJsonObject().deepCopy();
                    report.addProperty("readed", read.contains(uid + "/" + report.get("id").getAsString()));
                    data.add("report", report);
                }
                break;
            }
            case "/api/assistant/sportreport/markNewestRead":
                read.add(uid + "/" + call.json().get("id").getAsString());
                break;
            default:
                return null;
        }
        answer.addProperty("code", 200);
        answer.add("data", data);
        return answer;
    }
}
