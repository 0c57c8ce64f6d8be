/*
 * Generic contract for reading a value by key with a fallback default, and for writing a value by
 * key.
 */
package app.storage.kv;

import androidx.annotation.NonNull;

public interface KeyValueStore {

    <T> T getValue(@NonNull String key, @NonNull T defaultV);

    <T> void putValue(@NonNull String key, @NonNull T value);
}
