// Stand-in for the video editor SDK's native parameter bundle: a plain key/value map.
package com.ss.android.ttve.nativePort;

import java.util.HashMap;
import java.util.Map;

public class TEBundle {
    public final Map<String, Object> values = new HashMap<>();

    public static TEBundle obtain() {
        return new TEBundle();
    }

    public void setBool(String key, boolean value) {
        values.put(key, value);
    }

    public void setInt(String key, int value) {
        values.put(key, value);
    }

    public void setLong(String key, long value) {
        values.put(key, value);
    }

    public void setFloat(String key, float value) {
        values.put(key, value);
    }

    public void setDouble(String key, double value) {
        values.put(key, value);
    }

    public void setString(String key, String value) {
        values.put(key, value);
    }

    public void setStringArray(String key, String[] value) {
        values.put(key, value);
    }

    public void setFloatArray(String key, float[] value) {
        values.put(key, value);
    }
}
