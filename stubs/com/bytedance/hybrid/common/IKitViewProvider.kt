// Stand-in for HybridKit's kit view provider: makes one kind of kit view for a container, from its schema or url.
package com.bytedance.hybrid.common

import android.content.Context
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

interface IKitViewProvider<T : IKitView> {
    val viewType: HybridKitType

    fun createKitView(scheme: HybridSchemaParam, hybridContext: HybridContext, context: Context, cycle: IHybridKitLifeCycle?): T?

    fun createKitView(url: String, param: HybridContext, context: Context, cycle: IHybridKitLifeCycle?): T?
}
