/*
 * Logging contract that records names, packages, actions, labels and timed events. ServiceManager2
 * wraps other services in a monitoring proxy only when it can find an implementation of this
 * interface. That proxy reports through recordPackage.
 */
package app.service.api;

import org.json.JSONObject;

public interface AppLogService extends PackageProvider {
    boolean isEnabled();

    boolean isDebug();

    void recordName(String name);

    void recordPackage(String packageName);

    void recordTimedEvent(String name, boolean success, long time);

    void recordAction(String action);

    void recordLabel(String label);

    void recordFull(String category, JSONObject param, JSONObject param2, JSONObject param3);

    void onAppLogEvent(String eventName, JSONObject param);
}
