// Stand-in for the XBridge (DalneLio) library: the opt readers in their plain-function form, opt(map, name).
@file:JvmName("XCollectionsKt")
package com.bytedance.ies.xbridge

fun optString(map: XReadableMap, name: String, default: String = ""): String = map.optString(name, default)

fun optInt(map: XReadableMap, name: String, default: Int = 0): Int = map.optInt(name, default)

fun optDouble(map: XReadableMap, name: String, default: Double = 0.0): Double = map.optDouble(name, default)

fun optBoolean(map: XReadableMap, name: String, default: Boolean = false): Boolean = map.optBoolean(name, default)

fun optMap(map: XReadableMap, name: String, default: XReadableMap? = null): XReadableMap? = map.optMap(name, default)

fun optArray(map: XReadableMap, name: String, default: XReadableArray? = null): XReadableArray? = map.optArray(name, default)
