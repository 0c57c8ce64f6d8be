package com.bytedance.lynx.hybrid.resource.loader

import com.bytedance.lynx.hybrid.resource.config.TaskConfig

/**
 * The load settings the common loaders work with.
 */
class CommonTaskConfig(accessKey: String) : TaskConfig(accessKey)
