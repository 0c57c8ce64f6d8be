// Stand-in for HybridKit's resource loading: a loader of a page's resources, synchronously or with callbacks.
package com.bytedance.lynx.hybrid.resource.config

import com.bytedance.lynx.hybrid.resource.model.ResourceInfo

abstract class IHybridResourceLoader {
    abstract fun loadSync(input: ResourceInfo, config: TaskConfig): ResourceInfo

    abstract fun loadAsync(input: ResourceInfo, config: TaskConfig, resolve: ((ResourceInfo) -> Unit), reject: ((Throwable) -> Unit))

    abstract fun cancelLoad()
}
