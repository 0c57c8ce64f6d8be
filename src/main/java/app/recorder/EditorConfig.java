package app.recorder;

import java.util.HashMap;
import java.util.Map;

/**
 * The editor's keyed settings (such as first-frame delays); none are set here, so each reads as null.
 */
public class EditorConfig {
    public static class Entry {
        public final Object value;

        public Entry(Object value) {
            this.value = value;
        }
    }

    private static final EditorConfig INSTANCE = new EditorConfig();
    private final Map<String, Entry> values = new HashMap<>();

    public static EditorConfig getInstance() {
        return INSTANCE;
    }

    public synchronized Entry getValue(String key) {
        return values.get(key);
    }
}
