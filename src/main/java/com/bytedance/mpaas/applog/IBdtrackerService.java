/*
 * Declares the analytics contract other modules resolve through the service manager: events in a
 * category/tag/label form or as a named event with JSON parameters, the user and session keys, the
 * device, install and client ids, and the common request parameters.
 */
package com.bytedance.mpaas.applog;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

import java.util.Map;

/**
 * Analytics service: events, the ids of this install, common request parameters and listeners
 * told when the ids are known.
 */
public interface IBdtrackerService extends IService {
    void onEvent(String category, String tag, String label, long value, long extValue, JSONObject extJson);

    void onEventV3(String event, JSONObject params);

    String getUserId();

    void setUserId(long userId);

    void onActivityResume(String activityName, int resId);

    void onActivityPaused();

    void setSessionKey(String session);

    String getSessionId();

    String getSessionKey();

    String getDeviceId();

    String getInstallId();

    String getClientUdid();

    String addCommonParams(String target, boolean addDevice);

    /**
     * Fills the caller's map rather than returning a string as addCommonParams does;
     * putCommonParamsWithLevel takes the same arguments plus an int level.
     */
    void putCommonParams(Map<String, String> map, boolean addDevice);

    void putCommonParamsWithLevel(Map<String, String> map, boolean addDevice, int level);

    void registerDataListener(IBdtrackerDataListener listener);

    void unregisterDataListener(IBdtrackerDataListener listener);
}
