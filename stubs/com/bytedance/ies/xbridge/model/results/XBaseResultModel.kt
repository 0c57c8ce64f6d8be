// Stand-in for the XBridge (DalneLio) library: base of a method's typed results; the default one carries no fields.
package com.bytedance.ies.xbridge.model.results

abstract class XBaseResultModel {
    open fun provideResultList(): List<String> = emptyList()
}

open class XDefaultResultModel : XBaseResultModel() {
    companion object {
        @JvmStatic
        fun convert(result: XDefaultResultModel): Map<String, Any> = LinkedHashMap()
    }
}
