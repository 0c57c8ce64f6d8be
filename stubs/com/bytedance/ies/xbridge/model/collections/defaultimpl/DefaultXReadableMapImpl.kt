// Stand-in for the XBridge (DalneLio) library: readable params over org.json values.
package com.bytedance.ies.xbridge.model.collections.defaultimpl

import com.bytedance.ies.xbridge.XDynamic
import com.bytedance.ies.xbridge.XReadableArray
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.XReadableType
import org.json.JSONArray
import org.json.JSONObject

internal fun typeOf(value: Any?): XReadableType = when (value) {
    null, JSONObject.NULL -> XReadableType.Null
    is Boolean -> XReadableType.Boolean
    is Int, is Long, is Short, is Byte -> XReadableType.Int
    is Number -> XReadableType.Number
    is String -> XReadableType.String
    is JSONObject -> XReadableType.Map
    is JSONArray -> XReadableType.Array
    else -> XReadableType.String
}

internal fun plain(value: Any?): Any? = when (value) {
    JSONObject.NULL -> null
    is JSONObject -> DefaultXReadableMapImpl(value).toMap()
    is JSONArray -> DefaultXReadableArrayImpl(value).toList()
    else -> value
}

class DefaultXReadableMapImpl(val origin: JSONObject) : XReadableMap {
    override fun hasKey(name: String) = origin.has(name)
    override fun isNull(name: String) = origin.isNull(name)
    override fun getType(name: String) = typeOf(origin.opt(name))
    override fun getBoolean(name: String) = origin.optBoolean(name)
    override fun getDouble(name: String) = origin.optDouble(name, 0.0)
    override fun getInt(name: String) = origin.optInt(name)
    override fun getString(name: String) = origin.optString(name)
    override fun getMap(name: String): XReadableMap? = origin.optJSONObject(name)?.let { DefaultXReadableMapImpl(it) }
    override fun getArray(name: String): XReadableArray? = origin.optJSONArray(name)?.let { DefaultXReadableArrayImpl(it) }
    override fun toMap(): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        origin.keys().forEach { map[it] = plain(origin.opt(it)) }
        return map
    }

    override fun get(name: String): XDynamic = DefaultXDynamic(origin.opt(name))
}

class DefaultXDynamic(private val value: Any?) : XDynamic {
    override val type: XReadableType get() = typeOf(value)
    override fun isNull() = typeOf(value) == XReadableType.Null
    override fun asString() = value as String
    override fun asBoolean() = value as Boolean
    override fun asInt() = (value as Number).toInt()
    override fun asDouble() = (value as Number).toDouble()
    override fun asMap(): XReadableMap = DefaultXReadableMapImpl(value as JSONObject)
    override fun asArray(): XReadableArray = DefaultXReadableArrayImpl(value as JSONArray)
}

class DefaultXReadableArrayImpl(val origin: JSONArray) : XReadableArray {
    override fun size() = origin.length()
    override fun getType(index: Int) = typeOf(origin.opt(index))
    override fun getBoolean(index: Int) = origin.optBoolean(index)
    override fun getDouble(index: Int) = origin.optDouble(index, 0.0)
    override fun getInt(index: Int) = origin.optInt(index)
    override fun getString(index: Int) = origin.optString(index)
    override fun getMap(index: Int): XReadableMap? = origin.optJSONObject(index)?.let { DefaultXReadableMapImpl(it) }
    override fun getArray(index: Int): XReadableArray? = origin.optJSONArray(index)?.let { DefaultXReadableArrayImpl(it) }
    override fun toList(): List<Any?> = (0 until origin.length()).map { plain(origin.opt(it)) }
}
