/*
 * Sets up the bridge runtime and registers bridge methods, but only while XBaseRuntime.INSTANCE is
 * null; otherwise initialize() does nothing. A new runtime gets one implementation for each host
 * dependency and is initialized. Then every method in BridgeMethodLists and DalneLioModuleList is
 * registered with DalneLio under a platform type.
 */
package app.bridge.registry

import com.bytedance.ies.xbridge.DalneLio
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.base.runtime.depend.XBaseRuntime
import app.dalnelio.depend.HostContextDepend
import app.dalnelio.depend.HostFrameworkDepend
import app.dalnelio.depend.HostLogDepend
import app.dalnelio.depend.HostNetworkDepend
import app.dalnelio.depend.HostRouterDepend
import app.dalnelio.depend.HostStyleUIDepend
import app.dalnelio.depend.UserDependImpl
import app.bridge.BridgeMethodLists

/**
 * Bridge 初始化器
 * 统一管理 DalneLio 方法注册
 */
object BridgeInitializer {

  /**
   * 初始化 Bridge 系统
   * 仅在 XBaseRuntime 尚未创建时执行：创建 Runtime 并注册 Bridge Methods
   */
  fun initialize() {
    // 初始化 DalneLio Runtime
    if (XBaseRuntime.INSTANCE == null) {
      // Each setter returns the builder, so all host dependencies are attached before init().
      // Registration below runs only after init(), in three passes: general methods for every
      // platform, Lynx-only methods, then module methods for every platform.
      XBaseRuntime.create()
        // 注册 Host Depend 实现类
        .setHostContextDepend(HostContextDepend())
        .setHostUserDepend(UserDependImpl())
        .setHostRouterDepend(HostRouterDepend())
        .setHostStyleUIDepend(HostStyleUIDepend())
        .setHostFrameworkDepend(HostFrameworkDepend())
        .setHostLogDepend(HostLogDepend())
        .setHostNetworkDepend(HostNetworkDepend())
        .init()

      // 添加全局 Bridge Methods
      BridgeMethodLists.allMethods.forEach { method ->
        DalneLio.registerMethod(method, DalneLioPlatformType.ALL)
      }
      // 注册lynx方法
      BridgeMethodLists.lynxMethods.forEach { method ->
        DalneLio.registerMethod(method, DalneLioPlatformType.LYNX)
      }
      // 注册 DalneLioModuleList 中的方法
      DalneLioModuleList.modules.forEach { module ->
        DalneLio.registerMethod(module, DalneLioPlatformType.ALL)
      }
    }
  }
}
