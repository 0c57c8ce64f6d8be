/*
 * Checks a condition and returns the outcome so callers can branch on it. On failure it writes a
 * warning to the Android log, tagged Ensure, naming the check kind with the optional message and
 * extra map. Each short overload forwards to the full one with null for the missing parts. A fresh
 * Throwable made at the failing call carries the caller's stack into the log.
 */
package com.bytedance.crash;

import android.util.Log;

import java.util.Collection;
import java.util.Map;

/**
 * Checks behind the Ensure facade: each failed check is reported to the log under its kind with the
 * caller's stack, and the check's outcome is returned.
 */
public class EnsureImpl {
    private static final String TAG = "Ensure";

    public boolean ensureTrue(boolean expression) {
        return ensureTrue(expression, null, null);
    }

    public boolean ensureTrue(boolean expression, String msg) {
        return ensureTrue(expression, msg, null);
    }

    public boolean ensureTrue(boolean expression, String msg, Map<String, String> extra) {
        if (!expression) {
            // The Throwable is created only for its stack trace and nothing throws it, so the
            // caller carries on.
            report(Ensure.ENSURE_TRUE, new Throwable(), msg, extra);
        }
        return expression;
    }

    public boolean ensureFalse(boolean expression) {
        return ensureFalse(expression, null, null);
    }

    public boolean ensureFalse(boolean expression, String msg) {
        return ensureFalse(expression, msg, null);
    }

    public boolean ensureFalse(boolean expression, String msg, Map<String, String> extra) {
        if (expression) {
            report(Ensure.ENSURE_FALSE, new Throwable(), msg, extra);
        }
        // Returns true when the check passes, that is, when expression is false.
        return !expression;
    }

    public boolean ensureNotNull(Object obj) {
        return ensureNotNull(obj, null);
    }

    public boolean ensureNotNull(Object obj, String msg) {
        if (obj == null) {
            report(Ensure.ENSURE_NOT_NULL, new Throwable(), msg, null);
        }
        return obj != null;
    }

    public boolean ensureNotEmpty(Collection list) {
        // A null collection counts as empty, so ensureNotEmpty(null) reports and returns false.
        boolean notEmpty = list != null && !list.isEmpty();
        if (!notEmpty) {
            report(Ensure.ENSURE_NOT_EMPTY, new Throwable(), null, null);
        }
        return notEmpty;
    }

    public void ensureNotReachHere() {
        ensureNotReachHere(new Throwable(), null, null);
    }

    public void ensureNotReachHere(Throwable e) {
        ensureNotReachHere(e, null, null);
    }

    public void ensureNotReachHere(String msg) {
        ensureNotReachHere(new Throwable(), msg, null);
    }

    public void ensureNotReachHere(Throwable e, String msg) {
        ensureNotReachHere(e, msg, null);
    }

    public void ensureNotReachHere(String msg, Map<String, String> extra) {
        ensureNotReachHere(new Throwable(), msg, extra);
    }

    /**
     * Unlike the checks, this tests no condition and returns nothing; it always reports.
     */
    public void ensureNotReachHere(Throwable e, String msg, Map<String, String> extra) {
        report(Ensure.ENSURE_NOT_REACH_HERE, e, msg, extra);
    }

    private void report(String kind, Throwable e, String msg, Map<String, String> extra) {
        // Example: kind K with msg "x" and extra {a=b} logs "K: x {a=b}". Null parts are left out,
        // so with both null only the kind is logged.
        Log.w(TAG, kind + (msg != null ? ": " + msg : "") + (extra != null ? " " + extra : ""), e);
    }
}
