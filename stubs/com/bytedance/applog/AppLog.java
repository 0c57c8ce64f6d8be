// Stand-in for the maker's analytics SDK: no analytics server; events go to the log and the observers, the
// device and install ids are made once on this device and kept in preferences.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.bdinstall.Level;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    private static final String TAG = "AppLog";
    private static final List<IDataObserver> sDataObservers = new CopyOnWriteArrayList<>();
    private static final List<IEventObserver> sEventObservers = new CopyOnWriteArrayList<>();
    private static final Map<String, Object> sHeader = new HashMap<>();
    private static Context sContext;
    private static InitConfig sConfig;
    private static boolean sStarted;
    private static boolean sNewUser;
    private static String sDid = "";
    private static String sIid = "";
    private static long sUserId;

    public static void init(Context context, InitConfig config) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sConfig = config;
        if (config != null && config.isAutoStart()) {
            start();
        }
    }

    /** Makes or reads the ids and tells the observers. */
    public static void start() {
        if (sStarted || sContext == null) {
            return;
        }
        sStarted = true;
        SharedPreferences prefs = sContext.getSharedPreferences("applog_ids", Context.MODE_PRIVATE);
        sNewUser = !prefs.contains("did");
        if (sNewUser) {
            prefs.edit().putString("did", String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits())))
                    .putString("iid", String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits())))
                    .apply();
        }
        sDid = prefs.getString("did", "");
        sIid = prefs.getString("iid", "");
        for (IDataObserver o : sDataObservers) {
            o.onIdLoaded(sDid, sIid, "");
        }
    }

    public static boolean hasStarted() { return sStarted; }
    public static boolean isNewUser() { return sNewUser; }
    public static String getDid() { return sDid; }
    public static String getIid() { return sIid; }
    public static String getClientUdid() { return sDid; }
    public static String getAid() { return sConfig == null ? "" : sConfig.getAid(); }
    public static String getUserID() { return String.valueOf(sUserId); }
    public static void setUserID(long userId) { sUserId = userId; }
    public static void setEncryptAndCompress(boolean enable) { }

    /** The A/B experiment versions the event header carries as "ab_sdk_version". */
    public static void setExternalAbVersion(String version) {
        sHeader.put("ab_sdk_version", version);
    }

    public static void setHeaderInfo(HashMap<String, Object> header) {
        if (header != null) {
            sHeader.putAll(header);
        }
    }

    public static void getSsidGroup(Map<String, String> map) {
        map.put("device_id", sDid);
        map.put("install_id", sIid);
        map.put("user_id", String.valueOf(sUserId));
    }

    public static void addDataObserver(IDataObserver observer) {
        sDataObservers.add(observer);
        if (sStarted) {
            observer.onIdLoaded(sDid, sIid, "");
        }
    }

    public static void addEventObserver(IEventObserver observer) {
        sEventObservers.add(observer);
    }

    public static void putCommonParams(Context context, Map<String, String> map, boolean addDevice, Level level) {
        map.put("aid", getAid());
        map.put("device_platform", "android");
        if (addDevice) {
            map.put("device_id", sDid);
            map.put("iid", sIid);
        }
    }

    public static String addNetCommonParams(Context context, String url, boolean addDevice, Level level) {
        if (url == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        putCommonParams(context, map, addDevice, level);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Uri uri = Uri.parse(url);
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (uri.getQueryParameter(e.getKey()) == null) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.d(TAG, event + " " + params);
        for (IEventObserver o : sEventObservers) {
            o.onEventV3(event, params);
        }
    }

    public static void onEventV3(String event, Bundle params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    json.put(key, params.get(key));
                } catch (Exception ignored) {
                    // a value JSON can't hold is left out
                }
            }
        }
        onEventV3(event, json);
    }

    public static void onEvent(String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        Log.d(TAG, category + " " + tag + " " + label + " " + value + " " + extValue + " " + extJson);
        for (IEventObserver o : sEventObservers) {
            o.onEvent(category, tag, label, value, extValue, extJson == null ? null : extJson.toString());
        }
    }

    public static void onResume(Activity activity) { }
    public static void onPause(Activity activity) { }
    public static void onActivityResumed(String name, int hashCode) { }
    public static void onActivityPause() { }
}
