/*
 * Stand-in for the A/B test server that the A/B SDK (ExperimentManager) asks (GET /common?uid=...): answers the
 * experiments of the start data ("abtest": {key: {"val", "vid"}}), the same for every user.
 */
package standin;

import com.google.gson.JsonObject;

public final class AbTestApi implements StandInHost.Api {
    public final JsonObject experiments;

    public AbTestApi(JsonObject experiments) {
        this.experiments = experiments;
    }

    @Override
    public Object answer(StandInHost.Call call) {
        if (!call.path.equals("/common")) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.add("data", experiments);
        return answer;
    }
}
