/*
 * Holds the shared cast sink state that the Runnable tasks and ManagerServerListener read and
 * write: InitSdkTask sets config, context and initialized, and several tasks set started.
 */
package app.cast.manager;

import android.content.Context;

import com.byted.cast.common.config.Config;

import java.util.HashMap;
import java.util.Map;

import app.cast.CastSinkService;

/**
 * The app's one cast sink: its service, its options and whether it is initialised and started.
 */
public class CastSinkManager {
    private static CastSinkManager instance;

    public final CastSinkService service = new CastSinkService();
    public final Map<Integer, Object> options = new HashMap<>();
    public final Map<String, Map<Integer, Object>> clientOptions = new HashMap<>();
    public Config config;
    public Context context;
    public boolean initialized;
    public boolean started;

    /**
     * Created lazily on first call; synchronized so two threads calling at once still get one
     * instance.
     */
    public static synchronized CastSinkManager getInstance() {
        if (instance == null) {
            instance = new CastSinkManager();
        }
        return instance;
    }

    public void setOption(int key, Object value) {
        options.put(key, value);
    }

    public void setClientOption(int key, String clientId, Object value) {
        // A client's map is made on its first option, e.g. setClientOption(3, "a", x) then (4,
        // "a", y) leaves {"a": {3: x, 4: y}}; a repeated key overwrites.
        Map<Integer, Object> values = clientOptions.get(clientId);
        if (values == null) {
            values = new HashMap<>();
            clientOptions.put(clientId, values);
        }
        values.put(key, value);
    }
}
