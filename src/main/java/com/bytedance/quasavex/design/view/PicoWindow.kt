/*
 * Reaches the hidden WindowManagerGlobal singleton by reflection to read its private mViews and
 * mParams lists. The class, the instance and both fields are looked up lazily on first use, then
 * shared by both getters. Each getter returns the list held in its field. If the class, instance
 * or field is unavailable, or the reflective call throws, the getter logs a warning and returns an
 * empty list.
 */
package com.bytedance.quasavex.design.view

import android.annotation.SuppressLint
import android.view.View
import android.view.WindowManager

import com.bytedance.android.standard.tools.logging.Logger

import java.lang.reflect.Field

object PicoWindow {
    val TAG = "PicoWindow"

    /**
     * A missing class is logged and stored as null, which turns the instance and field lookups
     * below into null as well.
     */
    private val windowManagerClass by lazy(LazyThreadSafetyMode.NONE) {
        try {
            Class.forName("android.view.WindowManagerGlobal")
        } catch (e: Throwable) {
            Logger.w(TAG, "windowManagerClass ${e.message}")
            null
        }
    }

    /**
     * Unlike the class lookup, this does not catch. A failing getInstance throws into the calling
     * getter's try block, which logs it and returns an empty list.
     */
    private val windowManagerInstance: Any? by lazy(LazyThreadSafetyMode.NONE) {
        windowManagerClass?.getMethod("getInstance")?.invoke(null)
    }

    private val mViewsField: Field? by lazy(LazyThreadSafetyMode.NONE) {
        windowManagerClass?.getDeclaredField("mViews")?.apply {
            isAccessible = true
        }
    }

    private val mParams: Field? by lazy(LazyThreadSafetyMode.NONE) {
        windowManagerClass?.getDeclaredField("mParams")?.apply {
            isAccessible = true
        }
    }

    @SuppressLint("PrivateApi", "ObsoleteSdkInt", "DiscouragedPrivateApi")
    fun getParams(): List<WindowManager.LayoutParams> {
        try {
            val instance = windowManagerInstance
            if (instance != null) {
                val field = mParams
                if (field != null) {
                    @Suppress("UNCHECKED_CAST")
                    return field.get(instance) as ArrayList<WindowManager.LayoutParams>
                }
            }
        } catch (e: Throwable) {
            Logger.w(TAG, "getParams ${e.message}")
        }
        return ArrayList()
    }

    @SuppressLint("PrivateApi", "ObsoleteSdkInt", "DiscouragedPrivateApi")
    fun getViews(): List<View> {
        try {
            val instance = windowManagerInstance
            if (instance != null) {
                val field = mViewsField
                if (field != null) {
                    @Suppress("UNCHECKED_CAST")
                    return field.get(instance) as ArrayList<View>
                }
            }
        } catch (e: Throwable) {
            Logger.w(TAG, "getViews ${e.message}")
        }
        return ArrayList()
    }
}
