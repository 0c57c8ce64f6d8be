// Stand-in for the JS bridge SDK: decides which page urls may call protected bridge methods.
package com.bytedance.sdk.bridge.js.auth

abstract class JSBridgePrivilegeService<T> {
    abstract fun checkSafeList(url: T): Boolean
}
