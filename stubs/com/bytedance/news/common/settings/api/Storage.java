// Stand-in for the maker's settings SDK: the stored raw values of one settings interface.
package com.bytedance.news.common.settings.api;

public interface Storage {
    boolean contains(String key);

    String getString(String key);

    boolean getBoolean(String key);

    int getInt(String key);

    long getLong(String key);

    float getFloat(String key);

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putFloat(String key, float value);

    void apply();
}
