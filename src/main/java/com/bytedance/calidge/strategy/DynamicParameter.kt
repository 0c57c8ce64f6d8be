/*
 * Looks up typed values by key, but every getter returns its default argument, contain reports
 * false for any key, and register ignores its key and type.
 */
package com.bytedance.calidge.strategy

/**
 * Description: 动态设置变量
 */
object DynamicParameter {

    fun getString(key: String, defaultValue:String = ""): String = defaultValue

    fun getInt(key: String, defaultVal:Int = 0): Int = defaultVal

    fun getLong(key: String, defaultVal:Long = 0L): Long = defaultVal

    fun getFloat(key: String, defaultVal:Float = 0f): Float = defaultVal

    fun getBoolean(key: String, defaultVal:Boolean = false): Boolean = defaultVal

    inline fun <reified T> register(key: String) {

    }

    fun contain(key: String): Boolean = false
}
