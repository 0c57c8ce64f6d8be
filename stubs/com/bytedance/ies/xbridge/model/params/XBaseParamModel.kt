// Stand-in for the XBridge (DalneLio) library: base of a method's typed parameters.
package com.bytedance.ies.xbridge.model.params

abstract class XBaseParamModel {
    open fun provideParamList(): List<String> = emptyList()
}
