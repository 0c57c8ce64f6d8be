// Stand-in for the bridge SDK's native storage: items that pages store per business name, kept in SharedPreferences.
package com.bytedance.ies.dalnelio.storage.utils

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.ies.xbridge.storage.utils.StorageValue
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

object NativeProviderFactory {
    @JvmStatic
    fun providerNativeStorage(context: Context): NativeStorage = NativeStorage(context.applicationContext ?: context)
}

/** Each item is kept as a StorageValue (type tag and value text) and read back as its type. */
class NativeStorage(private val context: Context) {
    private val gson = Gson()

    private fun prefs(biz: String): SharedPreferences =
        context.getSharedPreferences("native_storage_$biz", Context.MODE_PRIVATE)

    fun setBizStorageItem(biz: String, key: String, value: Any?): Boolean {
        val stored = when (value) {
            null -> return false
            is String -> StorageValue("String", value)
            is Boolean -> StorageValue("Boolean", value.toString())
            is Number -> StorageValue("Number", value.toString())
            is Map<*, *> -> StorageValue("Map", JSONObject(value).toString())
            is List<*> -> StorageValue("Array", JSONArray(value).toString())
            else -> StorageValue("String", value.toString())
        }
        prefs(biz).edit().putString(key, gson.toJson(stored)).apply()
        return true
    }

    fun tryGetBizStorageItem(biz: String, key: String): Any? {
        val text = prefs(biz).getString(key, null) ?: return null
        val stored = gson.fromJson(text, StorageValue::class.java)
        return when (stored.type) {
            "Boolean" -> stored.value.toBoolean()
            "Number" -> stored.value.toLongOrNull() ?: stored.value.toDouble()
            "Map" -> gson.fromJson(stored.value, Map::class.java)
            "Array" -> gson.fromJson(stored.value, List::class.java)
            else -> stored.value
        }
    }

    fun removeBizStorageItem(biz: String, key: String): Boolean {
        if (!prefs(biz).contains(key)) return false
        prefs(biz).edit().remove(key).apply()
        return true
    }

    fun getBizStorageKeys(biz: String): List<String> = prefs(biz).all.keys.sorted()
}
