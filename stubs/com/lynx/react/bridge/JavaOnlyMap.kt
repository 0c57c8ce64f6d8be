// Stand-in for Lynx's bridge collections: a plain map and list of event values.
package com.lynx.react.bridge

class JavaOnlyMap : HashMap<String, Any?>() {
    fun putNull(key: String) { put(key, null) }
    fun putBoolean(key: String, value: Boolean) { put(key, value) }
    fun putDouble(key: String, value: Double) { put(key, value) }
    fun putInt(key: String, value: Int) { put(key, value) }
    fun putString(key: String, value: String?) { put(key, value) }
    fun putMap(key: String, value: JavaOnlyMap?) { put(key, value) }
    fun putArray(key: String, value: JavaOnlyArray?) { put(key, value) }

    companion object {
        @JvmStatic
        fun from(map: Map<String, Any?>): JavaOnlyMap = JavaOnlyMap().apply { putAll(map) }
    }
}

class JavaOnlyArray : ArrayList<Any?>() {
    fun pushNull() { add(null) }
    fun pushBoolean(value: Boolean) { add(value) }
    fun pushDouble(value: Double) { add(value) }
    fun pushInt(value: Int) { add(value) }
    fun pushString(value: String?) { add(value) }
    fun pushMap(value: JavaOnlyMap?) { add(value) }
    fun pushArray(value: JavaOnlyArray?) { add(value) }
}
