package app.util.common.helper;

import android.os.Bundle;

/**
 * Small helpers of the account flows.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** A bundle holding one string. */
    public static Bundle makeStringBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
