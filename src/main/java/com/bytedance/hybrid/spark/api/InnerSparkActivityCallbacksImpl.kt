/*
 * Forwards activity events to an ordered list of registered ISparkActivityCallback listeners. Most
 * event methods go through checkAndExecute, which calls listeners only when the activity is a
 * SparkActivity and hands them that typed instance. attachBaseContext and attachPreBaseContext
 * skip that check and reach every listener. onBackPressed instead uses checkAndExecuteWithResult
 * to report whether a listener handled the event. Listeners may be registered or removed at any
 * time, even during dispatch, because the backing list is copy-on-write.
 */
package com.bytedance.hybrid.spark.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.bytedance.hybrid.spark.page.SparkActivity
import java.util.concurrent.CopyOnWriteArrayList

class InnerSparkActivityCallbacksImpl {
    /**
     * Each iteration walks a snapshot taken when it starts. A listener that registers or
     * unregisters during dispatch therefore causes no ConcurrentModificationException, and the
     * change only affects later events. Listeners run in registration order.
     */
    private val callbacks: CopyOnWriteArrayList<ISparkActivityCallback>

    init {
        this.callbacks = CopyOnWriteArrayList()
    }

    /**
     * If the activity is not a SparkActivity, no listener is called at all. Otherwise every
     * listener gets the action in order. An exception thrown by one listener leaves this loop, so
     * the listeners after it are not called for that event.
     */
    private fun checkAndExecute(activity: Activity, flag: Boolean = true, action: (ISparkActivityCallback, SparkActivity) -> Unit) {
        val sparkActivity = if (activity is SparkActivity) activity else null
        if (null != sparkActivity) {
            for (listener in this.callbacks) {
                action.invoke(listener, sparkActivity)
            }
        }
    }

    // Stops at the first callback that reports the event as handled.
    private fun checkAndExecuteWithResult(activity: Activity, flag: Boolean = true, action: (ISparkActivityCallback, SparkActivity) -> Boolean): Boolean {
        // Holds the answer of the last listener invoked. It stays false when the activity is not a
        // SparkActivity or no listener is registered.
        var result = false
        val sparkActivity = if (activity is SparkActivity) activity else null
        if (null != sparkActivity) {
            val iter = this.callbacks.iterator()
            // The loop body is empty because the condition both calls the next listener and stores
            // its answer. For example, with listeners A returning false, B returning true and then
            // C: A is called, B is called, the loop ends, C is never called, and the result is
            // true.
            while (iter.hasNext() && !(action.invoke(iter.next(), sparkActivity).also { result = it })) {
            }
        }
        return result
    }

    /**
     * There is no SparkActivity check here, so every listener receives the call whatever the
     * activity's type.
     */
    fun attachBaseContext(context: Context?, activity: Activity) {
        for (listener in this.callbacks) {
            listener.attachBaseContext(context, activity)
        }
    }

    /**
     * Chains the listeners: each one receives the context returned by the one before it, and the
     * last return value is the result. For example, A turns ctx into c1, then B turns c1 into c2,
     * giving c2. With no listeners the input is returned unchanged, null included.
     */
    fun attachPreBaseContext(context: Context?): Context? {
        var newContext = context
        for (listener in this.callbacks) {
            newContext = listener.attachPreBaseContext(newContext)
        }
        return newContext
    }

    fun finish(activity: Activity) {
        this.checkAndExecute(activity) { callback, _ ->
            callback.finish()
        }
    }

    fun finishWithReason(activity: Activity, isByUser: Boolean) {
        this.checkAndExecute(activity) { callback, _ ->
            callback.finishWithReason(isByUser)
        }
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        this.checkAndExecute(activity) { callback, _ ->
            callback.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Returns true once any listener reports the back press as handled. It returns false for a
     * non-Spark activity or when no listener handles it.
     */
    fun onBackPressed(activity: Activity): Boolean {
        return this.checkAndExecuteWithResult(activity)
        { callback, baseActivity -> callback.onBackPressed(baseActivity) }
    }

    fun onConfigurationChanged(activity: Activity, newConfig: Configuration) {
        this.checkAndExecute(activity) { callback, baseActivity -> callback.onConfigurationChanged(baseActivity, newConfig) }
    }

    fun onContentChanged(activity: Activity) {
        this.checkAndExecute(activity) { callback, baseActivity -> callback.onContentChanged(baseActivity) }
    }

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        this.checkAndExecute(activity)
        { callback, baseActivity -> callback.onRequestPermissionsResult(baseActivity, requestCode, permissions, grantResults) }
    }

    fun onRestoreInstanceState(activity: Activity, savedInstanceState: Bundle) {
        this.checkAndExecute(activity) { callback, _ ->
            callback.onRestoreInstanceState(savedInstanceState)
        }
    }

    fun onSparkActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        this.checkAndExecute(activity)
        { callback, baseActivity -> callback.onActivityPostCreated(baseActivity, savedInstanceState) }
    }

    fun onSparkActivityPostDestroyed(activity: Activity) {
        this.checkAndExecute(activity) { callback, baseActivity -> callback.onActivityPostDestroyed(baseActivity) }
    }

    fun onSparkActivityPostPaused(activity: Activity) {
        this.checkAndExecute(activity) { callback, baseActivity -> callback.onActivityPostPaused(baseActivity) }
    }

    fun onSparkActivityPostResumed(activity: Activity) {
        this.checkAndExecute(activity) { callback, baseActivity -> callback.onActivityPostResumed(baseActivity) }
    }

    fun onSparkActivityPostSaveInstanceState(activity: Activity, outState: Bundle) {
        this.checkAndExecute(activity)
        { callback, baseActivity -> callback.onActivityPostSaveInstanceState(baseActivity, outState) }
    }

    fun onSparkActivityPostStarted(activity: Activity) {
        this.checkAndExecute(activity) { callback, baseActivity -> callback.onActivityPostStarted(baseActivity) }
    }

    fun onSparkActivityPostStopped(activity: Activity) {
        this.checkAndExecute(activity) { callback, baseActivity -> callback.onActivityPostStopped(baseActivity) }
    }

    fun onSparkActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        this.checkAndExecute(activity, true)
        { callback, baseActivity -> callback.onActivityPreCreated(baseActivity, savedInstanceState) }
    }

    fun onSparkActivityPreDestroyed(activity: Activity) {
        this.checkAndExecute(activity) { callback, baseActivity -> callback.onActivityPreDestroyed(baseActivity) }
    }

    fun onSparkActivityPrePaused(activity: Activity) {
        this.checkAndExecute(activity) { callback, baseActivity -> callback.onActivityPrePaused(baseActivity) }
    }

    fun onSparkActivityPreResumed(activity: Activity) {
        this.checkAndExecute(activity) { callback, baseActivity -> callback.onActivityPreResumed(baseActivity) }
    }

    fun onSparkActivityPreSaveInstanceState(activity: Activity, outState: Bundle) {
        this.checkAndExecute(activity)
        { callback, baseActivity -> callback.onActivityPreSaveInstanceState(baseActivity, outState) }
    }

    fun onSparkActivityPreStarted(activity: Activity) {
        this.checkAndExecute(activity)
        { callback, baseActivity -> callback.onActivityPreStarted(baseActivity) }
    }

    fun onSparkActivityPreStopped(activity: Activity) {
        this.checkAndExecute(activity)
        { callback, baseActivity -> callback.onActivityPreStopped(baseActivity) }
    }

    fun onWindowFocusChanged(activity: Activity, hasFocus: Boolean) {
        this.checkAndExecute(activity)
        { callback, baseActivity -> callback.onWindowFocusChanged(baseActivity, hasFocus) }
    }

    /**
     * There is no duplicate check, so a callback added twice is invoked twice per event.
     */
    fun registerSparkActivityLifecycleCallbacks(callback: ISparkActivityCallback) {
        this.callbacks.add(callback)
    }

    /**
     * Removes only the first equal entry. If the callback was never registered, nothing changes.
     */
    fun unRegisterSparkActivityLifecycleCallbacks(callback: ISparkActivityCallback) {
        this.callbacks.remove(callback)
    }
}
