// Stand-in for HybridKit's page-data callback.
package com.bytedance.lynx.hybrid.base

interface IGetDataCallback {
    fun onSuccess(data: Map<String, Any?>?)
    fun onFail(msg: String)
}
