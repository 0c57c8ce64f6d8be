package app.social.core;

import com.bytedance.android.standard.tools.logging.Logger;
import com.google.gson.Gson;

public final class GsonConverter2 {
    public static final GsonConverter2 INSTANCE = null;
    public static final Gson gson = new Gson();

    /**
     * Parse failures are caught rather than thrown. The warning logs the full input string and the
     * target class.
     */
    public static final <T> T fromJson(String str, Class<T> cls) {
        Object result;
        try {
            result = gson.fromJson(str, cls);
        } catch (Throwable th) {
            result = s.a.e0.a.c0(th);
        }
        Throwable error = u.j_2.a(result);
        if (error != null) {
            Logger.w("GsonConverter", "error content: " + str + ", objectClass: " + cls + " e:" + error);
        }
        if (result instanceof u.j_2.a) {
            return null;
        }
        return (T) result;
    }
}
