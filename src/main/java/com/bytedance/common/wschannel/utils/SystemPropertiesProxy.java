/*
 * Reads Android system properties as strings, booleans, ints and longs. Each getter first calls
 * the SystemProperties API directly. If that call throws anything, it prints the trace and retries
 * through reflection on an instance of the same class. That instance is created by
 * getSystemProperties and cached in mSystemProperties. When both paths fail, get(key) yields ""
 * and the other getters yield the caller's default, but an IllegalArgumentException raised on the
 * reflective path reaches the caller.
 */
package com.bytedance.common.wschannel.utils;

import android.os.SystemProperties;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class SystemPropertiesProxy {
    /**
     * Receiver for the reflective calls. It stays null until creation succeeds, so a failed
     * creation is tried again on the next fallback.
     */
    private Object mSystemProperties = null;

    /**
     * Opens the private no-arg constructor with setAccessible and builds an instance. On failure
     * it prints the trace and returns null, so the caller's getClass() throws a
     * NullPointerException that the caller's catch-all handler absorbs.
     */
    private Object getSystemProperties() {

        if (null == mSystemProperties) {
            synchronized (SystemPropertiesProxy.class) {
                // Checked again under the lock so that threads racing past the outer check still
                // create at most one instance per proxy.
                if (null == mSystemProperties) {
                    try {
                        Class<?> properties = Class.forName("android.os.SystemProperties");
                        Constructor<?> constructor = properties.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        mSystemProperties = constructor.newInstance();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return mSystemProperties;
    }

    /**
     * Instantiates a new System properties proxy.
     */
    public SystemPropertiesProxy() {

    }

    /**
     * Gets the string parameter corresponding to the "key"
     *
     * @param key name of the parameter.
     * @return the parameter, or "" if it is not set or cannot be read.
     * @throws IllegalArgumentException
     */
    public String get(String key) throws IllegalArgumentException {
        String ret = "";

        try {
            // Anything thrown here, even an IllegalArgumentException, is caught below, so only the
            // reflective path can pass that exception on.
            ret = SystemProperties.get(key);
            return ret;
        } catch (Throwable e) {
            // do nothing, will use hidden interface
            e.printStackTrace();
        }

        try {
            Object systemProperties = getSystemProperties();
            // The lookup finds the static get(String), and invoke ignores the receiver of a static
            // method, so the instance only supplies the class.
            Method mySystemGet = systemProperties.getClass().getMethod("get", String.class);
            // An exception thrown inside the target arrives wrapped in InvocationTargetException
            // and is swallowed below, leaving ret at "".
            ret = (String) mySystemGet.invoke(systemProperties, key);
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Throwable e) {
            // do nothing, return ""
        }

        return ret;
    }

    /**
     * Same two-step lookup as get(key), but when both paths fail it returns def rather than "".
     */
    public String get(String key, String def) throws IllegalArgumentException {
        String ret = "";

        try {
            ret = SystemProperties.get(key, def);
            return ret;
        } catch (Throwable e) {
            // do nothing, will use hidden interface
            e.printStackTrace();
        }

        try {
            Object systemProperties = getSystemProperties();
            Method mySystemGet = systemProperties.getClass().getMethod("get", String.class, String.class);
            ret = (String) mySystemGet.invoke(systemProperties, key, def);
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Throwable e) {
            ret = def;
        }

        return ret;
    }

    public Boolean getBoolean(String key, boolean def) throws IllegalArgumentException {
        Boolean ret = def;

        try {
            ret = SystemProperties.getBoolean(key, def);
            return ret;
        } catch (Throwable e) {
            // do nothing, will use hidden interface
            e.printStackTrace();
        }

        try {
            Object systemProperties = getSystemProperties();
            Method mySystemGet = systemProperties.getClass().getMethod("getBoolean", String.class, boolean.class);
            ret = (Boolean) mySystemGet.invoke(systemProperties, key, def);
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Throwable e) {
            // do nothing, return def
        }

        return ret;
    }

    public Integer getInt(String key, int def) throws IllegalArgumentException {
        int ret = def;

        try {
            ret = SystemProperties.getInt(key, def);
            return ret;
        } catch (Throwable e) {
            // do nothing, will use hidden interface
            e.printStackTrace();
        }

        try {
            Object systemProperties = getSystemProperties();
            Method mySystemGet = systemProperties.getClass().getMethod("getInt", String.class, int.class);
            // If invoke returned null, unboxing into the int ret would throw inside this try. The
            // handler would swallow it, and ret would keep def; getLong behaves the same way.
            ret = (Integer) mySystemGet.invoke(systemProperties, key, def);
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Throwable e) {
            // do nothing, return def
        }

        return ret;
    }

    public Long getLong(String key, long def) throws IllegalArgumentException {
        long ret = def;

        try {
            ret = SystemProperties.getLong(key, def);
            return ret;
        } catch (Throwable e) {
            // do nothing, will use hidden interface
            e.printStackTrace();
        }

        try {
            Object systemProperties = getSystemProperties();
            Method mySystemGet = systemProperties.getClass().getMethod("getLong", String.class, long.class);
            ret = (Long) mySystemGet.invoke(systemProperties, key, def);
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Throwable e) {
            // do nothing, return def
        }

        return ret;
    }
}
