// Stand-in for the XBridge (DalneLio) library: the objects a container hands to its bridge methods, by type.
package com.bytedance.ies.xbridge.model.context

import java.lang.ref.WeakReference

class XContextProviderFactory {
    private val holders = mutableMapOf<Class<*>, () -> Any?>()

    fun <T> registerHolder(clazz: Class<T>, instance: T?) {
        holders[clazz] = { instance }
    }

    fun <T> registerWeakHolder(clazz: Class<T>, instance: T?) {
        val ref = WeakReference(instance)
        holders[clazz] = { ref.get() }
    }

    fun removeProvider(clazz: Class<*>) {
        holders.remove(clazz)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> provideInstance(clazz: Class<T>): T? = holders[clazz]?.invoke() as T?
}
