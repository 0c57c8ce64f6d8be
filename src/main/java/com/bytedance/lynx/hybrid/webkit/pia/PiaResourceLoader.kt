package com.bytedance.lynx.hybrid.webkit.pia

import com.bytedance.lynx.hybrid.resourcex.IResourceService
import com.bytedance.pia.core.api.resource.IResourceLoader

/**
 * Loads a PIA page's resources through the container's resource service.
 */
class PiaResourceLoader(val resourceService: IResourceService, val context: PiaCustomContext) : IResourceLoader
