// Stand-in for HybridKit's service registry: kit services by business id; no host registers any here, so none is found.
package com.bytedance.lynx.hybrid.service.impl

class HybridService private constructor() {
    fun <T> get(bid: String?, clazz: Class<T>): T? = null

    companion object {
        private val instance = HybridService()

        @JvmStatic
        fun instance(): HybridService = instance
    }
}
