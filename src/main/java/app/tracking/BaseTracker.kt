/*
 * Builds event parameter maps and sends them through EventTracker. Subclasses supply common
 * parameters and resolve requested keys from a context map of objects keyed by their runtime
 * class. Callers either call track with keys, a context and extras, or build a map with
 * pickParamsFromContext, which sends nothing.
 */
package app.tracking

import app.analytics.EventTracker
import com.bytedance.android.standard.tools.logging.Logger

abstract class BaseTracker {

    open val commonParams: Map<String, Any> = emptyMap()

    /**
     * 从此字段中获取指定类型的上下文对象。
     */
    inline fun <reified T> Map<Class<*>, Any>.obtain(): T {
        // Lookup is by exact class, so an object is found only under its own runtime class and not
        // under a supertype or interface.
        return this[T::class.java] as T
    }

    fun track(
        event: String,
        keys: List<String> = emptyList(),
        context: Map<Class<*>, Any> = emptyMap(),
        extras: Map<String, Any> = emptyMap(),
    ) {
        // With no keys, the context is ignored and the payload is just the common parameters plus
        // extras.
        val finalPayload = if (keys.isEmpty()) {
            assembleParams(emptySet(), extras, emptyMap())
        } else {
            assembleParams(keys.toSet(), extras, context)
        }
        EventTracker.INSTANCE.track(event, finalPayload)
    }

    fun pickParamsFromContext(
        keys: List<String>,
        vararg any: Any?,
    ): Map<String, Any> {
        return assembleParams(keys.toSet(), emptyMap(), createContext(*any))
    }

    /**
     * 组装参数：先放入公共参数，再放入从上下文中提取到的非 null 字段，
     * 最后放入 payload，payload 会覆盖前面已有的同名字段。
     */
    private fun assembleParams(
        quest: Set<String>,
        payload: Map<String, Any>,
        propertyClazz: Map<Class<*>, Any>,
    ): Map<String, Any> {
        val result = mutableMapOf<String, Any>()
        Logger.i("attach commonParams = $commonParams")
        result.putAll(commonParams)

        for (key in quest) {
            val property = provideValue(propertyClazz, key)
            property?.let { result[key] = it }
        }

        result.putAll(payload)
        return result
    }

    /**
     * 从上下文对象中提取指定字段，返回 null 时该字段不会加入参数。
     */
    abstract fun provideValue(
        context: Map<Class<*>, Any>,
        key: String,
    ): Any?

    fun createContext(vararg data: Any?): Map<Class<*>, Any> {
        val filterNull = data.filterNotNull()
        // Two arguments of the same class collide on one key, and associateBy keeps the last one.
        return filterNull.associateBy { it::class.java }
    }
}
