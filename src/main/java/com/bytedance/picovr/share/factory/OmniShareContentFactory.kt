package com.bytedance.picovr.share.factory

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.share.domain.OmniShareContent
import org.json.JSONObject

/**
 * Reads the share payload {"type": ..., "data": {...}}; a payload without "data" is its own data.
 * Returns null for bad JSON or an unknown type.
 */
class OmniShareContentFactory {

    fun create(shareJson: String): OmniShareContent? {
        val json = try {
            JSONObject(shareJson)
        } catch (e: Exception) {
            Logger.e(TAG, "bad share json $e")
            return null
        }
        val data = json.optJSONObject("data") ?: json
        return when (json.optString("type")) {
            "image" -> OmniShareContent.Image(data)
            "verticalScrollableImage" -> OmniShareContent.VerticalScrollableImage(data)
            "link" -> OmniShareContent.Link(data)
            else -> null
        }
    }

    companion object {
        private const val TAG = "OmniShareContentFactory"
    }
}
