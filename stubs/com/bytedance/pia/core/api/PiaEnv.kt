// Stand-in for the PIA web-acceleration environment: holds what the host sets; nothing is rendered by it.
package com.bytedance.pia.core.api

import android.content.Context

open class PiaEnv {
    var nameSpace: String? = null
    var applicationContext: Context? = null
        private set
    var settingsProvider: Any? = null
        private set
    var workerUserAgentFactory: Any? = null
        private set
    var retrofitFactory: Any? = null
        private set
    var lazyInitializeTask: Runnable? = null
        private set
    val metricObservers = mutableListOf<Any>()

    fun setApplicationContext(context: Context) { applicationContext = context }
    fun setSettingsProvider(provider: Any) { settingsProvider = provider }
    fun setWorkerUserAgentFactory(factory: Any) { workerUserAgentFactory = factory }
    fun setRetrofitFactory(factory: (String) -> Any) { retrofitFactory = factory }
    fun registerPiaMetricObserver(observer: Any) { metricObservers.add(observer) }
    fun setLazyInitializeTask(task: Runnable) { lazyInitializeTask = task }

    companion object Default : PiaEnv()
}
