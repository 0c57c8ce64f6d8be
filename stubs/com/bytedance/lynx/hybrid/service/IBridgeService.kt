// Stand-in for HybridKit's bridge service: a business's bridge, which makes the bridge a Lynx view is set up with.
package com.bytedance.lynx.hybrid.service

import android.content.Context
import com.lynx.tasm.LynxViewBuilder

interface IBridgeService {
    fun createBridgeService(): IKitBridgeService
}

interface IKitBridgeService {
    fun onLynxViewPreInit(context: Context, builder: LynxViewBuilder, containerId: String)
}
