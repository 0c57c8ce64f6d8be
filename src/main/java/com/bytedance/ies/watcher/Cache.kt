/*
 * Holds a JSON string together with a Long timestamp as one value.
 */
package com.bytedance.ies.watcher

data class Cache(val json: String, val timestamp: Long)
