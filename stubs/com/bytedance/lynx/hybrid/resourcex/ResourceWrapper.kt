// Stand-in for HybridKit's resource access: a container's resource service is the one its context depends on.
package com.bytedance.lynx.hybrid.resourcex

import com.bytedance.lynx.hybrid.param.HybridContext

interface IResourceService

object ResourceWrapper {
    fun getResourceService(context: HybridContext?): IResourceService? = context?.getDependency(IResourceService::class.java)
}
