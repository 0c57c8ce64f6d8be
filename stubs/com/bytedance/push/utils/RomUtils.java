// Stand-in for the push SDK's ROM helper: reads a system property ("" when unset).
package com.bytedance.push.utils;

import android.os.SystemProperties;

public class RomUtils {
    private static final RomUtils INSTANCE = new RomUtils();

    public static RomUtils getInstance() {
        return INSTANCE;
    }

    public String get(String key) {
        return SystemProperties.get(key, "");
    }
}
