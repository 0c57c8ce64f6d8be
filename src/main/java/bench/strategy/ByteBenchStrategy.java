/*
 * A Strategy for one app id that answers config lookups through a native strategy port, falling
 * back to the caller's default whenever BenchConfig is disabled. Every getter checks BenchConfig
 * on each call, so switching it off takes effect at once. init binds a Settings2 to the port once
 * and rejects settings whose positive app id differs from the constructor's. It then reports the
 * elapsed init time through Analytics.
 */
package bench.strategy;

import com.benchmark.strategy.nativePort.ByteBenchStrategyPort;
import com.google.gson.Gson;

import bench.analytics.Analytics;
import bench.core.Strategy;
import bench.manage.BenchConfig;
import bench.settings.Settings2;
import bench.util.Log2;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ByteBenchStrategy implements Strategy {

    /**
     * Only creates the port and records the id; nothing is passed to the port until init.
     */
    public ByteBenchStrategy(int appId) {
        strategyPort = new ByteBenchStrategyPort();
        this.appId = appId;
    }

    @Override
    public String getString(String key, String defaultValue) {
        if (BenchConfig.instance.isEnabled()) {
            // Passes false as the third argument, as getBoolean, getInt and getFloat also do.
            // getStringRemote is the only getter that lets the caller choose it.
            return strategyPort.getString(key, defaultValue, false);
        }
        return defaultValue;
    }

    @Override
    public String getStringRemote(String key, String defaultValue, boolean isRemote) {
        if (BenchConfig.instance.isEnabled()) {
            return strategyPort.getString(key, defaultValue, isRemote);
        }
        return defaultValue;
    }

    @Override
    public boolean hasFeature(String name) {
        if (BenchConfig.instance.isEnabled()) {
            return strategyPort.hasFeature(name);
        }
        // When config is disabled, every feature reads as absent.
        return false;
    }


    @Override
    public boolean getBoolean(String s, boolean b) {
        if (BenchConfig.instance.isEnabled()) {
            return strategyPort.getBoolean(s, b, false);
        }
        return b;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        if (BenchConfig.instance.isEnabled()) {
            return strategyPort.getInt(key, defaultValue, false);
        }
        return defaultValue;
    }

    @Override
    public float getFloat(String name, float defaultValue) {
        if (BenchConfig.instance.isEnabled()) {
            return strategyPort.getFloat(name, defaultValue, false);
        }
        return defaultValue;
    }


    @Override
    public synchronized int init(Settings2 settings) {
        // -105 means config is disabled. It is checked before initialized, so a disabled config
        // fails even after a successful init.
        if (!BenchConfig.instance.isEnabled()) {
            return -105;
        }
        // Repeat calls after success return 0 and ignore the new settings. The synchronized
        // modifier stops two first calls from both running native init.
        if (initialized) {
            return 0;
        }
        long startTime = System.currentTimeMillis();
        // settings is stored before the app id check, so a call rejected with -100 still replaces
        // this.settings.
        this.settings = settings;
        // An app id of 0 or below in settings is accepted, and native init gets the constructor's
        // id. For example, built with 7: settings.appId 0 inits with 7, while settings.appId 9
        // returns -100.
        if (settings.appId > 0 && settings.appId != this.appId) {
            String msg = "the settings's appid not equal to origin appid";
            Log2.logDebug(TAG, msg);
            return -  100;
        }
        // Set after the native init, so a concurrent or later call returns 0 only once it finished.
        strategyPort.init(this.settings, appId);
        initialized = true;
        long cost = System.currentTimeMillis() - startTime;
        String msg = "init cost: " + cost + "  the app id is: " + this.settings.appId;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cost_time", cost);
            jsonObject.put("sdk_version", "3.8.0-d_6");
            // Reports the settings' app id, which stays 0 when the caller left it unset, not the
            // id passed to native init.
            jsonObject.put("appid", this.settings.appId);
            Analytics.report("bytebench_strategy_init", jsonObject);
        } catch (JSONException jsonException) {
        }
        // A JSON error only skips the report; init still succeeds.
        return 0;
    }

    public ByteBenchStrategyPort strategyPort;
    private final static String TAG = "ByteBenchStrategy";
    public Settings2 settings;
    /**
     * Public and volatile, so other code can read it without taking the init lock.
     */
    public volatile boolean initialized = false;
    private Gson gson = new Gson();
    private ConcurrentHashMap<String, Object> mgr = new ConcurrentHashMap<String, Object>();
    public int appId;
}
