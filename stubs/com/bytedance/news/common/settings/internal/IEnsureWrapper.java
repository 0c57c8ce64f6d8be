// Stand-in for the maker's settings SDK: the IEnsure that logs what should not happen.
package com.bytedance.news.common.settings.internal;

import android.util.Log;

import com.bytedance.services.apm.api.IEnsure;

import java.util.Map;

public class IEnsureWrapper implements IEnsure {
    private static final IEnsureWrapper INSTANCE = new IEnsureWrapper();

    public static IEnsure getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean ensureNotReachHere(String message) {
        Log.w("Ensure", message);
        return false;
    }

    @Override
    public boolean ensureNotReachHere(String message, Map<String, String> category) {
        Log.w("Ensure", message + " " + category);
        return false;
    }

    @Override
    public boolean ensureNotReachHere(Throwable throwable, String message) {
        Log.w("Ensure", message, throwable);
        return false;
    }
}
