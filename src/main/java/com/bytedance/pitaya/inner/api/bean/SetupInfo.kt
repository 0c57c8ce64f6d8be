package com.bytedance.pitaya.inner.api.bean

import org.json.JSONObject

/**
 * Setup info of the host, with the settings it fetched for Pitaya.
 */
class SetupInfo(private val settings: JSONObject?) {

    /**
     * Resolves a dotted key such as "pitaya_general_settings.content.applog_adapt" in the settings
     * and returns its value as a string, or null when a part is missing.
     */
    fun getSettings(key: String, timeoutSeconds: Int = 0): String? {
        var node: Any? = settings
        for (part in key.split('.')) {
            node = (node as? JSONObject)?.opt(part) ?: return null
        }
        return node?.toString()
    }
}
