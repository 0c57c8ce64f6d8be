/*
 * Stand-in for the survey host (feelgood.host): POST /api/survey/trigger {"event_id", "user"} answers the
 * survey task that the start data ("survey": {"tasks": {event id: {"task_id", "task_setting"}}}) sets on that
 * event, once per user: a task a user was given is not given to that user again.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SurveyApi implements StandInHost.Api {
    public final JsonObject tasks;
    /** The events asked about, in order. */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /** user id/task id of the tasks given. */
    public final Set<String> given = new HashSet<>();

    public SurveyApi(JsonObject data) {
        tasks = data.has("tasks") ? data.getAsJsonObject("tasks") : new JsonObject();
    }

    @Override
    public Object answer(StandInHost.Call call) {
        if (!call.path.equals("/api/survey/trigger")) {
            return null;
        }
        JsonObject body = call.json();
        String event = body.has("event_id") ? body.get("event_id").getAsString() : "";
        JsonObject user = body.has("user") ? body.getAsJsonObject("user") : new JsonObject();
        String userId = user.has("user_id") ? user.get("user_id").getAsString() : "";
        events.add(event);
        JsonObject answer = new JsonObject();
        if (tasks.has(event) && given.add(userId + "/" + tasks.getAsJsonObject(event).get("task_id").getAsString())) {
            answer.add("data", tasks.get(event));
        } else {
            answer.add("data", new JsonObject());
        }
        return answer;
    }
}
