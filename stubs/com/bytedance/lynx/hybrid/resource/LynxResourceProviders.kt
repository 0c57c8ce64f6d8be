// Stand-in for HybridKit's Lynx resource providers: a Lynx page's dynamic components, texts and external JS, taken
// from its container's resource service; there is no Lynx engine here to ask them for anything.
package com.bytedance.lynx.hybrid.resource

import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.resourcex.IResourceService

class DefaultDynamicComponentFetcher(val hybridContext: HybridContext)

class LynxKitI18nProvider(val service: IResourceService?, val hybridContext: HybridContext)

class ExternalJSProvider(val service: IResourceService?, val hybridContext: HybridContext)
