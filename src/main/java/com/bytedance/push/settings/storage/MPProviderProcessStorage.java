/*
 * Keeps settings in the SharedPreferenceStorage it extends and, after each commit or apply, sends
 * a change notification per changed key. edit wraps the parent editor in EditorImpl, which
 * forwards every write and records the key with a type tag only when the new value differs from
 * the one read back for it. On commit or apply, each recorded key becomes a runnable from the
 * main-process or the other-process settings provider, is run, and the record is cleared. String
 * sets and clear are refused with UnsupportedOperationException.
 */
package com.bytedance.push.settings.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import account.session.ProcessUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: 多进程ContentProvider进程处理类
 * 同时当Provider数据有变化时发通知到各个进程
 */
public final class MPProviderProcessStorage extends SharedPreferenceStorage {

    private final Context mContext;
    /**
     * Storage name, passed with every change notification this editor sends.
     */
    private final String mStorageKey;

    public MPProviderProcessStorage(Context context, String name) {
        super(context, name);
        this.mStorageKey = name;
        this.mContext = context;
    }

    @Override
    public EditorImpl edit() {
        return new EditorImpl(mContext, super.edit());
    }


    public final class EditorImpl implements SharedPreferences.Editor {

        private final Context mContext;
        private final SharedPreferences.Editor mImpl;
        /**
         * Keys written since the last commit or apply, mapped to the type tag (string, integer,
         * long, float or boolean) sent with their notification.
         */
        private Map<String, String> mValues = new ConcurrentHashMap<>();

        public EditorImpl(Context context, SharedPreferences.Editor editor) {
            this.mContext = context;
            this.mImpl = editor;
        }

        /**
         * 发动数据变化
         */
        private void notifyChanged() {
            for (Map.Entry<String, String> key : mValues.entrySet()) {
                String keyName = key.getKey();
                String type = key.getValue();
                Runnable event;
                // The provider is chosen per key by whether this code runs in the main process,
                // and each runnable runs synchronously on the calling thread.
                if (ProcessUtils.isMainProcess(mContext)) {
                    event = MainProcessSettingsProvider.createNotifyRunnable(mContext, mStorageKey, keyName, type);
                } else {
                    event = SmpProcessSettingsProvider.createNotifyRunnable(mContext, mStorageKey, keyName, type);
                }
                event.run();
            }
            // Clearing after the loop means a key written several times is notified once per
            // commit or apply.
            mValues.clear();
        }


        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            mImpl.putString(key, value);
            // Compared against the value read back through the outer storage. An equal value drops
            // the key so no notification is sent, otherwise the key is recorded. Example: writing
            // "a" over a stored "a" removes the key, and writing "b" records it as "string".
            if (TextUtils.equals(getString(key), value)) { //if the value is the same, then remove it
                mValues.remove(key);
            } else {
                mValues.put(key, "string");
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
            throw new UnsupportedOperationException("not support putStringSet");
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            mImpl.putInt(key, value);
            if (value == getInt(key)) {
                mValues.remove(key);
            } else {
                mValues.put(key, "integer");
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            mImpl.putLong(key, value);
            if (value == getLong(key)) {
                mValues.remove(key);
            } else {
                mValues.put(key, "long");
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            mImpl.putFloat(key, value);
            // Floats compare with ==, so a NaN value never matches and is always recorded.
            if (value == getFloat(key)) {
                mValues.remove(key);
            } else {
                mValues.put(key, "float");
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            mImpl.putBoolean(key, value);
            if (value == getBoolean(key)) {
                mValues.remove(key);
            } else {
                mValues.put(key, "boolean");
            }
            return this;
        }


        @Override
        public SharedPreferences.Editor remove(String key) {
            mImpl.remove(key);
            // Also drops any pending notification, so removing a key alone sends none.
            mValues.remove(key);
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            throw new UnsupportedOperationException("clear not support");
        }

        @Override
        public boolean commit() {
            // Notifications are sent whatever commit returns, including when it reports failure.
            boolean result = mImpl.commit();
            notifyChanged();
            return result;
        }

        @Override
        public void apply() {
            // Notifications are sent right after apply is called.
            mImpl.apply();
            notifyChanged();
        }

    }
}
