// Stand-in for the bridge SDK's native storage: items that pages store per business name, kept in SharedPreferences.
package com.bytedance.ies.dalnelio.storage.utils

import android.content.Context
import android.content.SharedPreferences

object NativeProviderFactory {
    @JvmStatic
    fun providerNativeStorage(context: Context): NativeStorage = NativeStorage(context.applicationContext ?: context)
}

class NativeStorage(private val context: Context) {
    private fun prefs(biz: String): SharedPreferences =
        context.getSharedPreferences("native_storage_$biz", Context.MODE_PRIVATE)

    fun setBizStorageItem(biz: String, key: String, value: String?): Boolean {
        prefs(biz).edit().putString(key, value).apply()
        return true
    }

    fun tryGetBizStorageItem(biz: String, key: String): Any? = prefs(biz).all[key]
}
