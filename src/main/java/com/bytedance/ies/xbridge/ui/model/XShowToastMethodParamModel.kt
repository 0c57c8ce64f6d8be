/*
 * Turns a bridge call's readable-map arguments into a toast parameter model, or returns null when
 * the request is unusable. convert rejects an empty message or an icon name outside IConType,
 * reads duration as an Int with a 3000 default, and maps an empty customIcon to null before
 * filling the model.
 */
package com.bytedance.ies.xbridge.ui.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.XReadableType
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optDouble
import com.bytedance.ies.xbridge.optInt
import com.bytedance.ies.xbridge.optString
import java.util.Locale

class XShowToastMethodParamModel : XBaseParamModel() {
    lateinit var message: String
    var icon: String? = null
    var customIcon: String? = null
    lateinit var type: String
    var duration: Int? = null

    /**
     * Lists the keys this model reads, in the same order as the fields above.
     */
    override fun provideParamList(): MutableList<String> {
        return mutableListOf("message", "icon", "customIcon", "type", "duration")
    }

    enum class IConType {
        SUCCESS,
        ERROR,
        WARN,
        DEFAULT
    }

    companion object {

        @JvmStatic
        fun convert(param: XReadableMap): XShowToastMethodParamModel? {
            val message = optString(param, "message")
            if (message.isEmpty()) {
                return null
            }
            val icon = if (param.hasKey("icon")) {
                optString(param, "icon")
            } else {
                null
            }
            // An icon that is not one of the known IConType values rejects the whole request
            icon?.let {
                try {
                    // Matching ignores case, so "warn" resolves to WARN, but the stored icon keeps
                    // the caller's original spelling.
                    IConType.valueOf(it.toUpperCase(Locale.US))
                } catch (e: Exception) {
                    return null
                }
            }
            val type = optString(param, "type")
            val customIcon = optString(param, "customIcon")
            // If the duration key holds any type other than Int or Number, this 3000 default stays
            // in place.
            var validatedDuration = 3000
            if (param.hasKey("duration")) {
                if (param.get("duration").type == XReadableType.Int) {
                    validatedDuration = optInt(param, "duration", 3000)
                } else if (param.get("duration").type == XReadableType.Number) {
                    // Fractional values are truncated toward zero, so 2500.9 becomes 2500.
                    validatedDuration = optDouble(param, "duration", 3000.0).toInt()
                }
            }

            val result = XShowToastMethodParamModel()
            result.message = message
            // type is copied as read, even when it is empty.
            result.type = type
            result.icon = icon
            result.customIcon = if (customIcon.isEmpty()) null else customIcon
            result.duration = validatedDuration
            return result
        }
    }
}
