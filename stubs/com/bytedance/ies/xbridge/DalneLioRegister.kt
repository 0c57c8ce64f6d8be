// Stand-in for the XBridge register: the methods of a container by name, each made by its provider.
package com.bytedance.ies.xbridge

interface DalneLioMethodProvider {
    fun provideMethod(): DalneLioMethod
}

class DalneLioRegister {
    private val providers = mutableMapOf<String, DalneLioMethodProvider>()

    fun registerMethod(name: String, provider: DalneLioMethodProvider) {
        providers[name] = provider
    }
}
