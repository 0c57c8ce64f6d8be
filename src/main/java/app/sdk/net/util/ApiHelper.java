package app.sdk.net.util;

import app.network.client2.RetrofitFactory;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Creates API services on a base URL and parses the raw bodies they return.
 */
public final class ApiHelper {
    private static final Gson GSON = new Gson();

    private ApiHelper() {
    }

    public static <T> T createApi(String baseUrl, Class<T> service) {
        return RetrofitFactory.createService(baseUrl, service);
    }

    /**
     * Null for a null, empty or unparsable body.
     */
    public static Object fromJson(String json, Class<?> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
