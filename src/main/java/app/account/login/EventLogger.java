/*
 * Singleton event client that logs each event under TuringSession's tag; for example, name x with
 * data {"a":1} becomes "eventClient: x -> {"a":1}".
 */
package app.account.login;

import com.bytedance.bdturing.EventClient;

import org.json.JSONObject;

import app.network.api.ApiServiceFactory;

public final class EventLogger implements EventClient {

    public static final EventLogger INSTANCE = new EventLogger();

    @Override
    public final void onEvent(final String eventName, final JSONObject data) {
        ApiServiceFactory.logFormat(TuringSession.TAG, "eventClient: %s -> %s", eventName, data);
    }
}
