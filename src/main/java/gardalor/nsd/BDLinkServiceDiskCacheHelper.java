/*
 * Holds known BDLink sinks in a map keyed by ip and port, stored as one JSON array string in
 * private SharedPreferences. Reading, checking and pruning run on the helper's own HandlerThread.
 * context, privateChannel and diskCacheListener are plain fields that must be set before the
 * messages are sent. Without a context, reading and saving only log a warning. Saving writes the
 * whole map each time, so the stored array always matches the map after a save.
 */
package gardalor.nsd;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.byted.cast.common.CastLogger;
import com.byted.cast.common.ContextManager;
import com.byted.cast.common.api.ICastSource;
import com.byted.cast.common.source.ServiceInfo;

import cast.sdk.discovery.bdlink.DiskCacheListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the BDLink sinks found on earlier browses in SharedPreferences. Message 1 reads the cache,
 * message 2 checks each cached sink of this private channel and hands those that still answer to
 * the disk cache listener; the ones that do not are dropped from the cache.
 */
public class BDLinkServiceDiskCacheHelper {
    private static final String TAG = "BDLinkServiceDiskCacheHelper";
    private static final String PREFS_NAME = "bdlink_service_disk_cache";
    private static final String KEY_SERVICES = "services";
    // The least time between two checks.
    public static long detectIntervalMillis;
    public final ContextManager.CastContext castContext;
    public final ICastSource castSource;
    public final CastLogger logger;
    public final Handler handler;
    public Context context;
    public String privateChannel;
    public boolean bdLinkEnabled;
    public long lastCheckTime;
    public boolean cacheRead;
    public DiskCacheListener diskCacheListener;
    // Cached sinks by address; only touched on the handler thread.
    public final Map<String, ServiceInfo> services = new LinkedHashMap<>();

    public BDLinkServiceDiskCacheHelper(ContextManager.CastContext castContext, ICastSource castSource) {
        this.castContext = castContext;
        this.castSource = castSource;
        this.logger = ContextManager.getLogger(castContext);
        // Checks wait on each cached sink's answer, so the cache gets a thread of its own.
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        this.handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    readCache();
                } else if (msg.what == 2) {
                    // Message 2 carries its start time in its Bundle under this key. The value
                    // only feeds the cost in the closing log line, and a missing value reads as 0.
                    checkCache(msg.getData().getLong("msg.key.start_check_time"));
                }
            }
        };
    }

    private void readCache() {
        if (context == null) {
            logger.w(TAG, "readCache, no context");
            return;
        }
        // If nothing is stored, the map stays as it was.
        String saved = getPreferences().getString(KEY_SERVICES, null);
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                ServiceInfo serviceInfo = fromJson(array.getJSONObject(i));
                // Stored entries merge into what the map already holds, and two stored entries at
                // one address leave the later one. A parse error stops the loop but keeps the
                // entries read before it. An entry without ip or port raises such an error.
                services.put(keyOf(serviceInfo), serviceInfo);
            }
        } catch (JSONException e) {
            logger.w(TAG, "readCache failed: " + e);
        }
        logger.i(TAG, "readCache, size:" + services.size());
    }

    private void checkCache(long startCheckTime) {
        boolean changed = false;
        // Loops over a copy, since unreachable entries are removed from the map during the loop.
        for (ServiceInfo serviceInfo : new ArrayList<>(services.values())) {
            // TextUtils.equals treats two nulls as equal, so with no privateChannel set only
            // entries saved without a channel are probed. Entries of other channels are neither
            // probed nor removed.
            if (!TextUtils.equals(serviceInfo.getPrivateChannel(), privateChannel)) {
                continue;
            }
            // Each probe can block for up to the detector's connect timeout, so several silent
            // sinks hold this thread for up to that many timeouts in a row.
            if (BDLinkServiceDetector.isReachable(serviceInfo.ip, serviceInfo.port)) {
                if (diskCacheListener != null) {
                    diskCacheListener.serviceFoundFromDiskCache(serviceInfo);
                }
            } else {
                services.remove(keyOf(serviceInfo));
                changed = true;
            }
        }
        // The stored array is rewritten only when an entry was dropped. Finding reachable sinks
        // changes nothing on disk.
        if (changed) {
            saveCache();
        }
        logger.i(TAG, "checkCache finished, size:" + services.size() + ", cost:" + (System.currentTimeMillis() - startCheckTime));
    }

    /**
     * Writes every cached sink back to the preferences.
     */
    public void saveCache() {
        if (context == null) {
            logger.w(TAG, "saveCache, no context");
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (ServiceInfo serviceInfo : services.values()) {
                array.put(toJson(serviceInfo));
            }
        } catch (JSONException e) {
            logger.w(TAG, "saveCache failed: " + e);
            return;
        }
        // apply writes in the background. The new array replaces the previous string, so entries
        // removed from the map also leave storage.
        getPreferences().edit().putString(KEY_SERVICES, array.toString()).apply();
    }

    /**
     * Forms the map key. For example, a sink on port 7000 is keyed as its ip followed by ":7000",
     * so one address holds one entry whatever its name or deviceID.
     */
    public static String keyOf(ServiceInfo serviceInfo) {
        return serviceInfo.ip + ":" + serviceInfo.port;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Writes every field that fromJson reads back, including the flags that sit behind setters.
     */
    private static JSONObject toJson(ServiceInfo serviceInfo) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", serviceInfo.name);
        json.put("ip", serviceInfo.ip);
        json.put("port", serviceInfo.port);
        json.put("protocols", serviceInfo.protocols);
        json.put("data", serviceInfo.data);
        json.put("portMirror", serviceInfo.portMirror);
        json.put("portInvite", serviceInfo.portInvite);
        json.put("width", serviceInfo.width);
        json.put("height", serviceInfo.height);
        json.put("fps", serviceInfo.fps);
        json.put("mediaSdkFirewall", serviceInfo.mediaSdkFirewall);
        json.put("features", serviceInfo.features);
        json.put("deviceID", serviceInfo.deviceID);
        json.put("bytelinkEnabled", serviceInfo.bytelinkEnabled);
        json.put("bdlinkEnabled", serviceInfo.bdlinkEnabled);
        json.put("supportDetect", serviceInfo.isSupportDetect());
        json.put("supportPing", serviceInfo.isSupportPing());
        json.put("privateChannel", serviceInfo.getPrivateChannel());
        json.put("deviceParams", new JSONObject(serviceInfo.deviceParams));
        return json;
    }

    private static ServiceInfo fromJson(JSONObject json) throws JSONException {
        // ip and port are required and throw when absent. The size, fps and extra port fields
        // default to -1, mediaSdkFirewall and features to 0, and both link-enabled flags to true.
        ServiceInfo serviceInfo = new ServiceInfo(json.optString("name", null), json.getString("ip"), json.getInt("port"),
                json.optString("data", null), json.optInt("portMirror", -1), json.optInt("portInvite", -1),
                json.optInt("width", -1), json.optInt("height", -1), json.optInt("fps", -1), json.optInt("mediaSdkFirewall"));
        serviceInfo.protocols = json.optString("protocols", null);
        serviceInfo.features = json.optInt("features");
        serviceInfo.deviceID = json.optString("deviceID", null);
        serviceInfo.bytelinkEnabled = json.optBoolean("bytelinkEnabled", true);
        serviceInfo.bdlinkEnabled = json.optBoolean("bdlinkEnabled", true);
        serviceInfo.setSupportDetect(json.optBoolean("supportDetect"));
        serviceInfo.setSupportPing(json.optBoolean("supportPing"));
        serviceInfo.setPrivateChannel(json.optString("privateChannel", null));
        JSONObject params = json.optJSONObject("deviceParams");
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each value is read back with getString, so deviceParams comes back as
                // string-to-string entries.
                serviceInfo.deviceParams.put(key, params.getString(key));
            }
        }
        return serviceInfo;
    }
}
