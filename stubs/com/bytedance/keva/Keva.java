// Stand-in for the maker's key-value store: a named repository kept in SharedPreferences.
package com.bytedance.keva;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Keva {
    private static final Map<String, Keva> sRepos = new HashMap<>();
    private final SharedPreferences prefs;
    private final Map<OnChangeListener, SharedPreferences.OnSharedPreferenceChangeListener> listeners = new HashMap<>();

    private Keva(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized Keva getRepo(String name, int mode) {
        Keva keva = sRepos.get(name);
        if (keva == null) {
            keva = new Keva(KevaBuilder.getInstance().getContext().getSharedPreferences("keva_" + name, Context.MODE_PRIVATE));
            sRepos.put(name, keva);
        }
        return keva;
    }

    public Map<String, ?> getAll() { return prefs.getAll(); }
    public boolean contains(String key) { return prefs.contains(key); }
    public String getString(String key, String def) { return prefs.getString(key, def); }
    public Set<String> getStringSet(String key, Set<String> def) { return prefs.getStringSet(key, def); }
    public int getInt(String key, int def) { return prefs.getInt(key, def); }
    public long getLong(String key, long def) { return prefs.getLong(key, def); }
    public float getFloat(String key, float def) { return prefs.getFloat(key, def); }
    public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }
    public void storeString(String key, String value) { prefs.edit().putString(key, value).apply(); }
    public void storeStringSet(String key, Set<String> value) { prefs.edit().putStringSet(key, value).apply(); }
    public void storeInt(String key, int value) { prefs.edit().putInt(key, value).apply(); }
    public void storeLong(String key, long value) { prefs.edit().putLong(key, value).apply(); }
    public void storeFloat(String key, float value) { prefs.edit().putFloat(key, value).apply(); }
    public void storeBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }
    public void erase(String key) { prefs.edit().remove(key).apply(); }
    public void clear() { prefs.edit().clear().apply(); }

    public synchronized void registerChangeListener(OnChangeListener listener) {
        SharedPreferences.OnSharedPreferenceChangeListener l = (p, key) -> listener.onChanged(this, key);
        listeners.put(listener, l);
        prefs.registerOnSharedPreferenceChangeListener(l);
    }

    public synchronized void unRegisterChangeListener(OnChangeListener listener) {
        SharedPreferences.OnSharedPreferenceChangeListener l = listeners.remove(listener);
        if (l != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(l);
        }
    }

    public interface OnChangeListener {
        void onChanged(Keva keva, String key);
    }
}
