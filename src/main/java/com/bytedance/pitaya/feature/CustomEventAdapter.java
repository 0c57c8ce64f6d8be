/*
 * Renames selected events by a rule table. init loads the rules from host settings or from a
 * built-in default, and getEventName finds the rule for an event and appends the first matching
 * parameter value to the name. The table holds a "keys" array naming which events are adapted and,
 * for each event, an object mapping parameter names to allowed values. Both the table and the key
 * set are static shared state, so getEventName returns null for every event until init has run.
 */
package com.bytedance.pitaya.feature;

import com.bytedance.pitaya.inner.api.bean.SetupInfo;
import com.bytedance.pitaya.log.PitayaLogger;
import com.bytedance.pitaya.util.HostSetupInfo;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomEventAdapter {
    private static final String DEFAULT_RULES = "{\n    \"keys\":[\n        \"media_loader\",\n        \"video_playq\"\n    ],\n    \"media_loader\":{\n        \"log_type\":[\n            \"media_loader\"\n        ],\n        \"service_name\":[\n            \"media_loader\"\n        ]\n    },\n    \"video_playq\":{\n        \"log_type\":[\n            \"video_playq\"\n        ],\n        \"service_name\":[\n            \"video_playq\"\n        ]\n    }\n}";
    public static final CustomEventAdapter INSTANCE = new CustomEventAdapter();
    private static final HashSet<String> needAdaptKeys = new HashSet<>();
    private static JSONObject adaptRules;
    private static final String TAG = "CustomEventAdapter";

    private CustomEventAdapter() {
    }

    private final void initRule() {
        JSONObject rule = null;
        SetupInfo setupInfo = HostSetupInfo.INSTANCE.getSetupInfo();
        if (setupInfo != null) {
            // When the host supplies settings, their "rst" object is the rule table. Settings
            // without it use the default, and unparsable settings fall through to the default
            // below.
            String settings = setupInfo.getSettings("pitaya_general_settings.content.applog_adapt", 6);
            if (settings != null) {
                try {
                    rule = new JSONObject(settings).optJSONObject("rst");
                    if (rule == null) {
                        rule = new JSONObject(DEFAULT_RULES);
                    }
                } catch (Throwable th) {
                    rule = null;
                }
            }
        }
        // fall back to the built-in rules
        if (rule == null) {
            try {
                rule = new JSONObject(DEFAULT_RULES);
            } catch (Throwable unused) {
            }
        }
        adaptRules = rule;
        // remove strips "keys" from the same object stored in adaptRules, so later lookups see
        // only the per-event mappings.
        Object keys = rule != null ? rule.remove("keys") : null;
        JSONArray keyArray = keys instanceof JSONArray ? (JSONArray) keys : null;
        if (keyArray == null) {
            PitayaLogger.INSTANCE.d(TAG, "No settings rule!");
            return;
        }
        int length = keyArray.length();
        for (int i = 0; i < length; i++) {
            try {
                // Keys only accumulate: a second init adds to the set and never clears entries
                // left by an earlier rule table.
                needAdaptKeys.add(keyArray.getString(i));
            } catch (JSONException e) {
                throw CustomEventAdapter.<RuntimeException>sneakyThrow(e);
            }
        }
    }

    /**
     * Example with the default rules: event "media_loader" with params {"log_type":"media_loader"}
     * yields "media_loader_media_loader". An event not listed in keys, a missing rule object, null
     * params or no matching value yields null.
     */
    public final String getEventName$pitaya_i18nTocRelease(String originEventName, JSONObject eventParams) {
        if (!needAdaptKeys.isEmpty() && needAdaptKeys.contains(originEventName)) {
            JSONObject rules = adaptRules;
            JSONObject mappingRule = rules != null ? rules.optJSONObject(originEventName) : null;
            if (mappingRule == null) {
                return null;
            }
            // Parameter names are tried in the rule's iteration order, and the first name whose
            // value matches any candidate decides the result.
            Iterator<String> keys = mappingRule.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (eventParams == null) {
                    return null;
                }
                String value = eventParams.optString(key);
                if (value == null) {
                    return null;
                }
                JSONArray candidates = mappingRule.optJSONArray(key);
                if (candidates != null) {
                    int length = candidates.length();
                    for (int i = 0; i < length; i++) {
                        String candidate = candidates.optString(i);
                        if (value.equals(candidate)) {
                            return originEventName + '_' + candidate;
                        }
                    }
                }
            }
        }
        return null;
    }

    public final void init$pitaya_i18nTocRelease() {
        initRule();
    }

    // rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
