// Stand-in for HybridKit's resource loading: the settings of one load, by the access key of its resources.
package com.bytedance.lynx.hybrid.resource.config

open class TaskConfig(var accessKey: String) {
    /** Takes the other config's settings. */
    open fun from(config: TaskConfig): TaskConfig = apply { accessKey = config.accessKey }
}
