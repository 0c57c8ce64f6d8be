/*
 * Gives each user id its own Keva repository, named after that id, and delegates every read and
 * write to a KevaStore that wraps it.
 */
package app.storage.user;

import androidx.annotation.NonNull;

import com.bytedance.keva.Keva;

import app.storage.kv.KeyValueStore;
import app.storage.kv.KevaStore;

import java.util.Objects;

/**
 * 每个user都有自己独立的配置存储容器
 */
public final class UserStoreImpl implements UserStore, KeyValueStore {

    public final String userId;
    public final KevaStore store;

    public UserStoreImpl(@NonNull String userId) {
        this.userId = Objects.requireNonNull(userId, "userId");
        // mode 0: single-process repo
        Keva keva = Keva.getRepo("user_kv_storage_" + userId, 0);
        this.store =  new KevaStore(keva);
    }

    @Override
    public <T> T getValue(@NonNull String key, @NonNull T defaultV) {
        Objects.requireNonNull(key, "key");
        return store.getValue(key, defaultV);
    }

    @Override
    public <T> void putValue(@NonNull String key, @NonNull T value) {
        Objects.requireNonNull(key, "key");
        store.putValue(key, value);
    }

    @Override
    public String getUserId() {
        return userId;
    }
}
