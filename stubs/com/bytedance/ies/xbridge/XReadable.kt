// Stand-in for the XBridge (DalneLio) library: platform types, readable params and the method registry.
package com.bytedance.ies.xbridge

enum class DalneLioPlatformType { NONE, ALL, WEB, LYNX, RN }

enum class XReadableType { Null, Boolean, Number, Int, String, Map, Array }

interface XReadableMap {
    fun hasKey(name: String): Boolean
    fun isNull(name: String): Boolean
    fun getType(name: String): XReadableType
    fun getBoolean(name: String): Boolean
    fun getDouble(name: String): Double
    fun getInt(name: String): Int
    fun getString(name: String): String
    fun getMap(name: String): XReadableMap?
    fun getArray(name: String): XReadableArray?
    fun toMap(): Map<String, Any?>
    fun get(name: String): XDynamic
}

/** One param value read as the type the caller expects; a missing or other-typed value throws. */
interface XDynamic {
    val type: XReadableType
    fun isNull(): Boolean
    fun asString(): String
    fun asBoolean(): Boolean
    fun asInt(): Int
    fun asDouble(): Double
    fun asMap(): XReadableMap
    fun asArray(): XReadableArray
}

interface XReadableArray {
    fun size(): Int
    fun getType(index: Int): XReadableType
    fun getBoolean(index: Int): Boolean
    fun getDouble(index: Int): Double
    fun getInt(index: Int): Int
    fun getString(index: Int): String
    fun getMap(index: Int): XReadableMap?
    fun getArray(index: Int): XReadableArray?
    fun toList(): List<Any?>
}

fun XReadableMap.optString(name: String, default: String = ""): String =
    if (hasKey(name) && getType(name) == XReadableType.String) getString(name) else default

fun XReadableMap.optInt(name: String, default: Int = 0): Int = when {
    !hasKey(name) -> default
    getType(name) == XReadableType.Int || getType(name) == XReadableType.Number -> getInt(name)
    else -> default
}

fun XReadableMap.optDouble(name: String, default: Double = 0.0): Double = when {
    !hasKey(name) -> default
    getType(name) == XReadableType.Int || getType(name) == XReadableType.Number -> getDouble(name)
    else -> default
}

fun XReadableMap.optBoolean(name: String, default: Boolean = false): Boolean =
    if (hasKey(name) && getType(name) == XReadableType.Boolean) getBoolean(name) else default

fun XReadableMap.optMap(name: String, default: XReadableMap? = null): XReadableMap? =
    if (hasKey(name) && getType(name) == XReadableType.Map) getMap(name) else default

fun XReadableMap.optArray(name: String, default: XReadableArray? = null): XReadableArray? =
    if (hasKey(name) && getType(name) == XReadableType.Array) getArray(name) else default

fun XReadableMap.toObjectMap(): Map<String, Any?> = toMap()

/** Bridge method classes by platform, namespace and method name. */
object DalneLio {
    const val DEFAULT_NAMESPACE = "DEFAULT"
    private val registry = mutableMapOf<String, MutableMap<DalneLioPlatformType, MutableMap<String, Class<out DalneLioMethod>>>>()

    @JvmStatic
    @JvmOverloads
    fun registerMethod(clazz: Class<out DalneLioMethod>, type: DalneLioPlatformType = DalneLioPlatformType.ALL, namespace: String = DEFAULT_NAMESPACE) {
        val name = clazz.newInstance().name
        synchronized(registry) {
            registry.getOrPut(namespace) { mutableMapOf() }.getOrPut(type) { mutableMapOf() }[name] = clazz
        }
    }

    /** The methods of this platform together with those registered for all platforms; null when none. */
    @JvmStatic
    @JvmOverloads
    fun getMethodList(type: DalneLioPlatformType, namespace: String = DEFAULT_NAMESPACE): Map<String, Class<out DalneLioMethod>>? =
        synchronized(registry) {
            val byType = registry[namespace] ?: return null
            val all = LinkedHashMap(byType[DalneLioPlatformType.ALL].orEmpty())
            if (type != DalneLioPlatformType.ALL) all.putAll(byType[type].orEmpty())
            all.ifEmpty { null }
        }
}
