/*
 * Base for loaders that work with a CommonTaskConfig: both load entry points turn any TaskConfig
 * into one, then hand off to the abstract inner methods subclasses implement.
 */
package com.bytedance.lynx.hybrid.resource.loader

import com.bytedance.lynx.hybrid.resource.config.IHybridResourceLoader
import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.resource.model.ResourceInfo

abstract class CommonDefaultLoader : IHybridResourceLoader() {

    override fun loadSync(input: ResourceInfo, config: TaskConfig): ResourceInfo {
        // A CommonTaskConfig is passed on as is; any other config yields a new one from its
        // accessKey, filled by from(config) and cast back.
        val taskConfig = if (config is CommonTaskConfig) config else CommonTaskConfig(config.accessKey).from(config) as CommonTaskConfig
        return loadSyncInner(input, taskConfig)
    }

    abstract fun loadSyncInner(input: ResourceInfo, taskConfig: CommonTaskConfig): ResourceInfo

    override fun loadAsync(
        input: ResourceInfo,
        config: TaskConfig,
        resolve: ((ResourceInfo) -> Unit),
        reject: ((Throwable) -> Unit)
    ) {
        // Same conversion as loadSync, so loadAsyncInner only receives a CommonTaskConfig.
        val taskConfig = if (config is CommonTaskConfig) config else CommonTaskConfig(config.accessKey).from(config) as CommonTaskConfig
        loadAsyncInner(input, taskConfig, resolve, reject)
    }

    abstract fun loadAsyncInner(
        input: ResourceInfo,
        taskConfig: CommonTaskConfig,
        resolve: ((ResourceInfo) -> Unit),
        reject: ((Throwable) -> Unit)
    )

    /**
     * Cancelling does nothing by default.
     */
    override fun cancelLoad() {

    }
}
