// Stand-in for the PIA web-acceleration environment: holds what the host sets (and the factories of a namespace's
// methods, resource loaders and global props); nothing is rendered by it.
package com.bytedance.pia.core.api

import android.content.Context
import com.bytedance.pia.core.api.bridge.PiaMethod
import com.bytedance.pia.core.api.resource.IResourceLoader
import com.bytedance.pia.core.api.utils.IFactory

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
    var methodsFactory: IFactory<Set<PiaMethod<*, *>>>? = null
        private set
    var resourceLoaderFactory: IFactory<IResourceLoader>? = null
        private set
    var globalPropsFactory: IFactory<Map<String, Any>>? = null

    fun setApplicationContext(context: Context) { applicationContext = context }
    fun setSettingsProvider(provider: Any) { settingsProvider = provider }
    fun setWorkerUserAgentFactory(factory: Any) { workerUserAgentFactory = factory }
    fun setRetrofitFactory(factory: (String) -> Any) { retrofitFactory = factory }
    fun registerPiaMetricObserver(observer: Any) { metricObservers.add(observer) }
    fun setLazyInitializeTask(task: Runnable) { lazyInitializeTask = task }
    fun setPiaMethodsFactory(factory: IFactory<Set<PiaMethod<*, *>>>) { methodsFactory = factory }
    fun setResourceLoaderFactory(factory: IFactory<IResourceLoader>) { resourceLoaderFactory = factory }

    companion object Default : PiaEnv()
}
