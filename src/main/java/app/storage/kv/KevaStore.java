/*
 * Adapts a Keva repository to KeyValueStore by dispatching on the runtime type of the default or
 * value. Boolean, Integer, Long, Float and String each map to the matching Keva getter or store
 * call, and any other type throws IllegalArgumentException. Every read and write is logged with
 * its key and value.
 */
package app.storage.kv;

import androidx.annotation.NonNull;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.keva.Keva;

import java.util.Objects;

public final class KevaStore implements KeyValueStore {
    public final Keva keva;

    public KevaStore(@NonNull Keva keva) {
        this.keva = Objects.requireNonNull(keva, "keva");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T> T getValue(@NonNull String key, @NonNull T defaultV) {
        Objects.requireNonNull(key, "key");

        T value;

        // The default's runtime class decides which getter runs, so getValue(k, 0) reads an int
        // while getValue(k, 0L) reads a long, even for the same key; a null default matches no
        // branch and throws.
        if (defaultV instanceof Boolean) {
            value = (T) (Boolean) keva.getBoolean(key, (Boolean) defaultV);
        } else if (defaultV instanceof Integer) {
            value = (T) (Integer) keva.getInt(key, (Integer) defaultV);
        } else if (defaultV instanceof Long) {
            value = (T) (Long) keva.getLong(key, (Long) defaultV);
        } else if (defaultV instanceof Float) {
            value = (T) (Float) keva.getFloat(key, (Float) defaultV);
        } else if (defaultV instanceof String) {
            String stored = keva.getString(key, (String) defaultV);
            // A null string from Keva becomes the empty string, so a String default never yields
            // null.
            value = (T) (stored == null ? "" : stored);
        } else {
            throw new IllegalArgumentException("Not support operation to get " + defaultV);
        }

        Logger.d("getValue [" + key + " : " + value + " ] defaultV = " + defaultV);

        return value;
    }

    @Override
    public <T> void putValue(@NonNull String key, @NonNull T value) {
        Objects.requireNonNull(key, "key");

        Logger.d("putValue [" + key + " : " + value + "]");

        if (value instanceof Boolean) {
            keva.storeBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            keva.storeInt(key, (Integer) value);
        } else if (value instanceof Long) {
            keva.storeLong(key, (Long) value);
        } else if (value instanceof Float) {
            keva.storeFloat(key, (Float) value);
        } else if (value instanceof String) {
            keva.storeString(key, (String) value);
        } else {
            throw new IllegalArgumentException("Not support operation to save " + value);
        }
    }
}
