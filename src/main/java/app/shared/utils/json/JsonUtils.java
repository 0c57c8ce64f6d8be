package app.shared.utils.json;

import com.google.gson.Gson;

/**
 * JSON text of a value, written by Gson.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
