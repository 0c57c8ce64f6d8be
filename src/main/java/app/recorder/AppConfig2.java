package app.recorder;

import java.util.HashMap;
import java.util.Map;

/**
 * Recorder settings read by key. Items are set with put; a key that was never put reads as its
 * default. The audio graph item is read without a check, so it is always held.
 */
public class AppConfig2 {
    private static final AppConfig2 INSTANCE = new AppConfig2();

    private final Map<String, Item> items = new HashMap<>();

    {
        put("ve_enable_lv_audio_graph_refactor", false);
    }

    public static AppConfig2 getInstance() {
        return INSTANCE;
    }

    public static class Item {
        public final Object value;

        public Item(Object value) {
            this.value = value;
        }
    }

    public synchronized void put(String key, Object value) {
        items.put(key, new Item(value));
    }

    public synchronized Item getItem(String key) {
        return items.get(key);
    }

    public boolean getBool(String key, boolean defaultValue) {
        Item item = getItem(key);
        return item != null && item.value instanceof Boolean ? (Boolean) item.value : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        Item item = getItem(key);
        return item != null && item.value instanceof Integer ? (Integer) item.value : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getBool(key, defaultValue);
    }
}
