// Stand-in for the maker's A/B test SDK (dataplatform): fetches the user's experiments from the configured
// URL through the app's network function and answers values from them, keeping sticky values and the last
// fetch in SharedPreferences.
package com.bytedance.dataplatform;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

import java.lang.reflect.Type;

public final class ExperimentManager {
    private static final String TAG = "ExperimentManager";

    /** Told the experiment version (vid) of each value that is handed out. */
    public interface IExposureService {
        void onExposure(String vid);
    }

    /** Fetches a URL and returns the response body. */
    public interface INetService {
        String get(String url);
    }

    private static Application application;
    private static String url;
    private static ISettings settings;
    private static ISerializationService serializer;
    private static IExposureService exposure;
    private static INetService net;
    private static volatile JSONObject experiments = new JSONObject();
    private static volatile String userId = "";

    private ExperimentManager() {
    }

    public static void init(Application app, String experimentUrl, boolean enableSticky, ISettings localSettings,
            ISerializationService serializationService, IExposureService exposureService, INetService netService) {
        application = app;
        url = experimentUrl;
        settings = localSettings;
        serializer = serializationService;
        exposure = exposureService;
        net = netService;
        try {
            experiments = new JSONObject(prefs("ab_experiments").getString("data", "{}"));
        } catch (Exception e) {
            experiments = new JSONObject();
        }
        refresh();
    }

    public static void updateUserId(String id) {
        userId = id == null ? "" : id;
    }

    /** Fetches the experiments again in the background; a failed fetch keeps the last ones. */
    public static void refresh() {
        final INetService service = net;
        if (service == null || url == null) {
            return;
        }
        final String target = url + (url.contains("?") ? "&" : "?") + "uid=" + Uri.encode(userId);
        new Thread(() -> {
            try {
                JSONObject json = new JSONObject(service.get(target));
                JSONObject data = json.optJSONObject("data");
                experiments = data != null ? data : json;
                prefs("ab_experiments").edit().putString("data", experiments.toString()).apply();
            } catch (Throwable t) {
                Log.w(TAG, "refresh failed: " + t);
            }
        }, TAG).start();
    }

    public static Object getExperimentValue(String key, Type type, Object defaultValue, boolean enable, boolean sticky,
            boolean settingFetch, boolean fromRemote, Object extra) {
        if (!enable) {
            return defaultValue;
        }
        if (settingFetch && settings != null) {
            Object local = settings.getValue(key, type, null);
            if (local != null) {
                return local;
            }
        }
        SharedPreferences stickyPrefs = prefs("ab_sticky");
        if (sticky && stickyPrefs != null && stickyPrefs.contains(key)) {
            Object kept = parse(stickyPrefs.getString(key, null), type);
            if (kept != null) {
                return kept;
            }
        }
        Object value = defaultValue;
        Object raw = experiments.opt(key);
        if (raw instanceof JSONObject && ((JSONObject) raw).has("val")) {
            JSONObject entry = (JSONObject) raw;
            if (exposure != null && entry.has("vid")) {
                exposure.onExposure(entry.optString("vid"));
            }
            raw = entry.opt("val");
        }
        if (raw != null && raw != JSONObject.NULL) {
            Object parsed = parse(raw instanceof String ? JSONObject.quote((String) raw) : raw.toString(), type);
            if (parsed != null) {
                value = parsed;
            }
        }
        if (sticky && stickyPrefs != null && serializer != null) {
            stickyPrefs.edit().putString(key, serializer.object2Json(value)).apply();
        }
        return value;
    }

    private static Object parse(String json, Type type) {
        if (json == null || serializer == null) {
            return null;
        }
        try {
            return serializer.parseObject(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    private static SharedPreferences prefs(String name) {
        return application == null ? null : application.getSharedPreferences(name, 0);
    }
}
