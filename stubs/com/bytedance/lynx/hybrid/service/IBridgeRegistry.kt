// Stand-in for HybridKit's bridge-registry hook, called as each container view is set up and torn down.
package com.bytedance.lynx.hybrid.service

import android.content.Context
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.base.SessionInfo

interface IBridgeRegistry {
    fun onRegisterBridge(kitView: IKitView, context: Context, sessionInfo: SessionInfo?)

    fun onUnRegisterBridge(kitView: IKitView) {}
}
