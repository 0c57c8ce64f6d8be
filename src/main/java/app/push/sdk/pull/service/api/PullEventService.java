/*
 * Contract the pull module calls to report analytics: a named event with JSON params, and each
 * pull request's outcome.
 */
package app.push.sdk.pull.service.api;

import org.json.JSONObject;

/** Sends the pull module's events. */
public interface PullEventService {
    void sendEvent(boolean isV3, String name, JSONObject params);

    void sendPullResult(long pullId, long requestId, String lastRequestTime, int isForeground, int isActive,
                        int result, String reason, int sceneId, int triggerType, int apiStrategy);
}
