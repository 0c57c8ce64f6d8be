/*
 * Parses JSON into a given class with one shared Gson instance. A parse error is logged as a
 * warning and returned as null instead of being thrown.
 */
package app.social.core;

import com.bytedance.android.standard.tools.logging.Logger;
import com.google.gson.Gson;

public final class GsonConverter2 {
    public static final GsonConverter2 INSTANCE = null;
    public static final Gson gson = new Gson();

    public static final <T> T fromJson(String json, Class<T> cls) {
        Object result;
        try {
            result = gson.fromJson(json, cls);
        } catch (Throwable t) {
            result = kotlin.ResultKt.createFailure(t);
        }
        // The error is unwrapped only to log it along with the input, so callers see just null.
        Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (error != null) {
            Logger.w("GsonConverter", "error content: " + json + ", objectClass: " + cls + " e:" + error);
        }
        if (result instanceof kotlin.Result.Failure) {
            return null;
        }
        return (T) result;
    }
}
