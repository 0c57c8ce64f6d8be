/*
 * Adapts Application.ActivityLifecycleCallbacks to one lambda. Every callback except destruction
 * has an empty body, so once registered it reacts only when an activity is destroyed.
 */
package com.bytedance.quasavex.design

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity callbacks that hand each destroyed activity to onDestroyed.
 */
internal class _ActivityLifecycleCallbacks(
    private val onDestroyed: (Activity) -> Unit
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    /**
     * The lambda receives the activity that is being destroyed.
     */
    override fun onActivityDestroyed(activity: Activity) = onDestroyed(activity)
}
