/*
 * Converts values between org.json trees (JSONObject, JSONArray), Lynx bridge containers
 * (ReadableMap, ReadableArray, JavaOnlyMap, JavaOnlyArray) and plain Kotlin Map and Array<Any?>.
 * Each public method walks its input once and calls the matching overload on every nested map or
 * array, so one call converts a whole tree. Bridge values only say "Number", so the bridge-side
 * readers go through getNumber. getNumber tries both an int read and a double read and keeps the
 * narrowest type that holds the value. No state is kept between calls.
 */
package com.bytedance.lynx.hybrid.util

import com.lynx.react.bridge.JavaOnlyArray
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableArray
import com.lynx.react.bridge.ReadableMap
import com.lynx.react.bridge.ReadableType
import com.lynx.react.bridge.WritableArray
import com.lynx.react.bridge.WritableMap
import org.json.JSONArray
import org.json.JSONObject

object JsonConvertHelper {

    // Prefers the Int value, then a whole Long, otherwise the Double value.
    private fun getNumber(array: ReadableArray, i: Int): Number {
        val int = runCatching { array.getInt(i) }.getOrDefault(0)
        val intAsDouble = int.toDouble()
        val double = runCatching { array.getDouble(i) }.getOrDefault(0.0)
        // Worked cases: reads of 7 and 7.0 return Int 7. A double of 3.5 with an int read of 3
        // matches neither whole-number check and returns Double 3.5. A double of 5.0E9 with a
        // different int read returns Long 5000000000. A read that throws counts as 0 or 0.0, so if
        // both reads throw the result is Int 0.
        return when (double) {
            intAsDouble -> int
            double.toLong().toDouble() -> double.toLong()
            else -> double
        }
    }

    fun jsonToReact(jsonArray: JSONArray): WritableArray {
        val pushArray = JavaOnlyArray()
        for (i in 0 until jsonArray.length()) {
            val value = jsonArray.get(i)
            // Branch order matters: Long and Float/Double are tested before the general Number
            // branch, which would otherwise catch them and push them through getInt. A Long
            // becomes a double on the bridge side, so magnitudes past 2^53 lose precision.
            when (value) {
                is Boolean -> pushArray.pushBoolean(jsonArray.getBoolean(i))
                is Long -> pushArray.pushDouble(jsonArray.getLong(i).toDouble())
                is Float, is Double -> pushArray.pushDouble(jsonArray.getDouble(i))
                is Number -> pushArray.pushInt(jsonArray.getInt(i))
                is String -> pushArray.pushString(jsonArray.getString(i))
                is JSONObject -> pushArray.pushMap(jsonToReact(jsonArray.getJSONObject(i)))
                is JSONArray -> pushArray.pushArray(jsonToReact(jsonArray.getJSONArray(i)))
                // JSONObject.NULL is matched by equality. An element that fits no branch is not
                // pushed, so every later element lands one index lower.
                JSONObject.NULL -> pushArray.pushNull()
            }
        }
        return pushArray
    }

    /**
     * Uses the same type rules as the array overload. Keys come in the order jsonObject.keys()
     * yields them, and a value that fits no branch leaves its key out.
     */
    fun jsonToReact(jsonObject: JSONObject): WritableMap {
        val pushMap = JavaOnlyMap()
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            when (val value = jsonObject.get(key)) {
                is Boolean -> pushMap.putBoolean(key, jsonObject.getBoolean(key))
                is Long -> pushMap.putDouble(key, jsonObject.getLong(key).toDouble())
                is Float, is Double -> pushMap.putDouble(key, jsonObject.getDouble(key))
                is Number -> pushMap.putInt(key, jsonObject.getInt(key))
                is String -> pushMap.putString(key, jsonObject.getString(key))
                is JSONObject -> pushMap.putMap(key, jsonToReact(jsonObject.getJSONObject(key)))
                is JSONArray -> pushMap.putArray(key, jsonToReact(jsonObject.getJSONArray(key)))
                JSONObject.NULL -> pushMap.putNull(key)
            }
        }
        return pushMap
    }

    /**
     * Makes the same choice as the array version for the entry under key; for example, reads of 2
     * and 2.0 give Int 2.
     */
    private fun getNumber(map: ReadableMap, key: String): Number {
        val int = runCatching { map.getInt(key) }.getOrDefault(0)
        val double = runCatching { map.getDouble(key) }.getOrDefault(0.0)
        val intAsDouble = int.toDouble()
        return when (double) {
            intAsDouble -> int
            double.toLong().toDouble() -> double.toLong()
            else -> double
        }
    }

    private fun getNumber(readInt: () -> Int, readDouble: () -> Double): Number {
        val int = runCatching(readInt).getOrDefault(0)
        val double = runCatching(readDouble).getOrDefault(0.0)
        val intAsDouble = int.toDouble()
        return when (double) {
            intAsDouble -> int
            double.toLong().toDouble() -> double.toLong()
            else -> double
        }
    }

    fun reactToArray(readableArray: ReadableArray): Array<Any?> {
        // Slots start as null, so an entry whose type is null or unhandled stays null at its own
        // index and positions match the source.
        val array = arrayOfNulls<Any>(readableArray.size())
        val readableArraySize = readableArray.size()
        for (i: Int in 0 until readableArraySize) {
            when (readableArray.getType(i) ?: continue) {
                ReadableType.Null -> array[i] = null
                ReadableType.Boolean -> array[i] = readableArray.getBoolean(i)
                ReadableType.Number -> array[i] = getNumber(readableArray, i)
                ReadableType.String -> array[i] = readableArray.getString(i)
                ReadableType.Map -> array[i] = reactToMap(readableArray.getMap(i))
                ReadableType.Array -> array[i] = reactToArray(readableArray.getArray(i))
                else -> {}
            }
        }
        return array
    }

    fun reactToJSON(readableArray: ReadableArray): JSONArray {
        val jsonArray = JSONArray()
        val readableArraySize = readableArray.size()
        for (i: Int in 0 until readableArraySize) {
            // Here a null type skips the put, so the JSONArray comes out shorter and later items
            // shift down.
            when (readableArray.getType(i) ?: continue) {
                ReadableType.Null -> jsonArray.put(JSONObject.NULL)
                ReadableType.Boolean -> jsonArray.put(readableArray.getBoolean(i))
                // getNumber only returns Int, Long or Double, so one of these branches always
                // runs. The smart cast selects the matching typed put overload.
                ReadableType.Number -> when (val number = getNumber(readableArray, i)) {
                    is Int -> jsonArray.put(number)
                    is Long -> jsonArray.put(number)
                    is Double -> jsonArray.put(number)
                }
                ReadableType.String -> jsonArray.put(readableArray.getString(i))
                ReadableType.Map -> jsonArray.put(reactToJSON(readableArray.getMap(i)))
                ReadableType.Array -> jsonArray.put(reactToJSON(readableArray.getArray(i)))
                else -> {}
            }
        }
        return jsonArray
    }

    /**
     * Keys map one to one; a key whose type is null or unhandled is left out of the JSONObject.
     */
    fun reactToJSON(readableMap: ReadableMap): JSONObject {
        val map = JSONObject()
        val keySetIterator = readableMap.keySetIterator()
        while (keySetIterator.hasNextKey()) {
            val key = keySetIterator.nextKey()
            when (readableMap.getType(key) ?: continue) {
                ReadableType.Null -> map.put(key, JSONObject.NULL)
                ReadableType.Boolean -> map.put(key, readableMap.getBoolean(key))
                ReadableType.Number -> when (val number = getNumber(readableMap, key)) {
                    is Int -> map.put(key, number)
                    is Long -> map.put(key, number)
                    is Double -> map.put(key, number)
                }
                ReadableType.String -> map.put(key, readableMap.getString(key))
                ReadableType.Map -> map.put(key, reactToJSON(readableMap.getMap(key)))
                ReadableType.Array -> map.put(key, reactToJSON(readableMap.getArray(key)))
                else -> {}
            }
        }
        return map
    }

    fun reactToMap(readableMap: ReadableMap): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        val keySetIterator = readableMap.keySetIterator()
        while (keySetIterator.hasNextKey()) {
            val key = keySetIterator.nextKey()
            // Per entry the value becomes null, Boolean, Int/Long/Double, String, a nested
            // HashMap, or an Array<Any?> for arrays.
            val value: Any? = when (readableMap.getType(key) ?: continue) {
                ReadableType.Null -> null
                ReadableType.Boolean -> readableMap.getBoolean(key)
                ReadableType.Number -> getNumber(readableMap, key)
                ReadableType.String -> readableMap.getString(key)
                ReadableType.Map -> reactToMap(readableMap.getMap(key))
                // The array result is stored here and the loop continues, skipping the shared
                // assignment below.
                ReadableType.Array -> {
                    map[key] = reactToArray(readableMap.getArray(key))
                    continue
                }
                else -> continue
            }
            // HashMap does not keep the key order of readableMap.
            map[key] = value
        }
        return map
    }

}
