/*
 * Adapts a Keva repository to Android's SharedPreferences interface, so preference code can read
 * and write through Keva. The constructor first makes sure Keva has a context, once for the class,
 * and then opens the named repo. Reads go straight to the repo. Edits go through KevaEditor, which
 * writes each change as it is called. Preference listeners are wrapped in Keva change listeners
 * and tracked in a map so they can be removed later.
 */
package com.bytedance.mpaas.keva;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.bytedance.keva.Keva;
import com.bytedance.keva.Keva.OnChangeListener;
import com.bytedance.keva.KevaBuilder;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 单个SP的adapter实现
 * 可以通过
 *  SharedPreferences sp = new KevaSharedPreferences(context, name, mode & Context.MODE_MULTI_PROCESS);
 * 来获得SharedPreferences
 * 默认实现均调用直接调用keva的接口，使用者若也有明确的交互方式，请直接调用keva实现
 */
public class KevaSharedPreferences implements SharedPreferences {

    /**
     * volatile, so the unsynchronized first check in init sees a true written by another thread.
     */
    private static volatile boolean inited = false;
    /**
     * The repo handle shared by every read here and by each editor this object creates.
     */
    public Keva mKeva;
    /**
     * Maps each registered preference listener to the Keva adapter created for it, so
     * unregistering can hand that same adapter back to the repo.
     */
    private final WeakHashMap<OnSharedPreferenceChangeListener, OnChangeListener> mListeners = new WeakHashMap<>();

    /**
     * Only a mode exactly equal to MODE_MULTI_PROCESS (4) selects repo mode 1. A mode of 0 gives
     * 0, and so does 4 combined with any other flag bit, which is why the class doc masks mode
     * with MODE_MULTI_PROCESS first.
     */
    public KevaSharedPreferences(Context context, String spName, int mode) {
        // Runs before getRepo, so the builder already has a context when the repo is opened.
        init(context);
        // 多进程模式对应 Keva repo 模式 1，否则为 0
        mKeva = Keva.getRepo(spName, mode == Context.MODE_MULTI_PROCESS ? 1 : 0);
    }

    private static void init(Context context) {
        // Double-checked locking: the outer test skips the lock once setup is done, and the inner
        // test stops a thread that waited on the lock from repeating setup.
        if (!inited) {
            synchronized (KevaSharedPreferences.class) {
                if (inited) {
                    return;
                }
                final Context targetContext;
                // Any non-Application context is swapped for its application context, so the
                // builder holds the long-lived one; only the first caller's context is ever used.
                if (!(context instanceof Application)) {
                    targetContext = context.getApplicationContext();
                } else {
                    targetContext = context;
                }
                KevaBuilder.getInstance().setContext(targetContext);
                inited = true; // 只初始化一次
            }
        }
    }

    @Override
    public Map<String, ?> getAll() {
        return mKeva.getAll();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        String value = mKeva.getString(key, defValue);
        // Falls back to defValue when the repo yields null. For example, getString("k", "x")
        // returns "x" if the repo gives null; with a null default, the repo's result is returned
        // unchanged.
        if (value == null && defValue != null) {
            return defValue;
        }
        return value;
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return mKeva.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return mKeva.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return mKeva.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return mKeva.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return mKeva.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return mKeva.contains(key);
    }

    @Override
    public Editor edit() {
        // Each call creates a new editor over the same repo, so changes are not gathered between
        // edit() and commit().
        return new KevaEditor(mKeva);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (this) {
            // Registering the same listener twice is ignored, so it is called once per change.
            if (mListeners.containsKey(listener)) {
                return;
            }
            OnChangeListener changed = new OnChangeListener() {
                @Override
                public void onChanged(Keva keva, String key) {
                    // Passes this adapter, not the Keva repo, to the listener as the changed
                    // SharedPreferences.
                    listener.onSharedPreferenceChanged(KevaSharedPreferences.this, key);
                }
            };
            mKeva.registerChangeListener(changed);
            mListeners.put(listener, changed);
        }
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (this) {
            // The adapter stored at registration is what the repo knows; the caller's listener was
            // never registered with the repo itself.
            OnChangeListener toRemove = mListeners.remove(listener);
            mKeva.unRegisterChangeListener(toRemove);
        }
    }

    public static class KevaEditor implements Editor {

        public final Keva mKeva;

        public KevaEditor(Keva keva) {
            this.mKeva = keva;
        }

        @Override
        public Editor putString(String key, @Nullable String value) {
            // Written to the repo at once; nothing is held back for commit or apply.
            mKeva.storeString(key, value);
            return this;
        }

        @Override
        public Editor putStringSet(String key, @Nullable Set<String> values) {
            mKeva.storeStringSet(key, values);
            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            mKeva.storeInt(key, value);
            return this;
        }

        @Override
        public Editor putLong(String key, long value) {
            mKeva.storeLong(key, value);
            return this;
        }

        @Override
        public Editor putFloat(String key, float value) {
            mKeva.storeFloat(key, value);
            return this;
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            mKeva.storeBoolean(key, value);
            return this;
        }

        @Override
        public Editor remove(String key) {
            mKeva.erase(key);
            return this;
        }

        @Override
        public Editor clear() {
            mKeva.clear();
            return this;
        }

        @Override
        public boolean commit() {
            // Each change has already been passed to the repo by the put, remove and clear
            // methods, so commit does no further work and always returns true; apply likewise does
            // nothing.
            return true;
        }

        @Override
        public void apply() {

        }
    }

}
