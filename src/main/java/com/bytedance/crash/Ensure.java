/*
 * Exposes static assertion-style helpers that each forward to one shared EnsureImpl instance,
 * created when the class loads, passing arguments and return values through unchanged. The boolean
 * helpers return whatever that instance returns for the checked value, and the ensureNotReachHere
 * overloads return nothing. The ENSURE_ string constants name the kinds of check.
 */
package com.bytedance.crash;

import java.util.Collection;
import java.util.Map;

public class Ensure {

    public static final String ENSURE_TRUE = "EnsureTrue";
    public static final String ENSURE_FALSE = "EnsureFalse";
    public static final String ENSURE_NOT_NULL = "EnsureNotNull";
    public static final String ENSURE_NOT_EMPTY = "EnsureNotEmpty";
    public static final String ENSURE_NOT_REACH_HERE = "EnsureNotReachHere";

    /**
     * Created once during class initialization and never reassigned in this class, so every static
     * helper and getInstance reach the same object.
     */
    private static EnsureImpl sInstance = new EnsureImpl();

    public static boolean ensureTrue(boolean expression) {
        return sInstance.ensureTrue(expression);
    }

    public static boolean ensureTrue(boolean expression, String msg) {
        return sInstance.ensureTrue(expression, msg);
    }

    public static boolean ensureTrue(boolean expression, String msg, Map<String, String> extra) {
        return sInstance.ensureTrue(expression, msg, extra);
    }

    public static boolean ensureFalse(boolean expression) {
        return sInstance.ensureFalse(expression);
    }

    public static boolean ensureFalse(boolean expression, String msg) {
        return sInstance.ensureFalse(expression, msg);
    }

    public static boolean ensureFalse(boolean expression, String msg, Map<String, String> extra) {
        return sInstance.ensureFalse(expression, msg, extra);
    }

    public static boolean ensureNotNull(Object obj) {
        return sInstance.ensureNotNull(obj);
    }

    public static boolean ensureNotNull(Object obj, String msg) {
        return sInstance.ensureNotNull(obj, msg);
    }

    public static void ensureNotReachHere() {
        sInstance.ensureNotReachHere();
    }

    public static void ensureNotReachHere(Throwable e) {
        sInstance.ensureNotReachHere(e);
    }

    public static void ensureNotReachHere(String msg) {
        sInstance.ensureNotReachHere(msg);
    }

    public static void ensureNotReachHere(Throwable e, String msg) {
        sInstance.ensureNotReachHere(e, msg);
    }

    public static void ensureNotReachHere(String msg, Map<String, String> extra) {
        sInstance.ensureNotReachHere(msg, extra);
    }

    public static void ensureNotReachHere(Throwable e, String msg, Map<String, String> extra) {
        sInstance.ensureNotReachHere(e, msg, extra);
    }

    public static boolean ensureNotEmpty(Collection list) {
        return sInstance.ensureNotEmpty(list);
    }

    /**
     * Hands out the same instance the static helpers forward to, so calls made on it directly act
     * on that one shared object.
     */
    public static EnsureImpl getInstance() {
        return sInstance;
    }
}
