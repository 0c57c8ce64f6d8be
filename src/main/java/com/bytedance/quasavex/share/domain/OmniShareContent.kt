/*
 * Wraps a share payload JSON object as image or link content, reading each field from that object
 * on every access rather than caching it. Absent fields mostly read as empty strings. Image
 * content is safe only when its flag is 1, while links always report safe. VerticalScrollableImage
 * inherits all image behaviour unchanged.
 */
package com.bytedance.quasavex.share.domain

import org.json.JSONObject

sealed class OmniShareContent {

    abstract val type: String
    abstract val attachment: OmniShareAttachment?
    abstract val data: JSONObject

    abstract val isSafeContent: Boolean

    /**
     * The tracker compares action types against this value, so an absent key gives an empty string
     * that matches no non-empty channel type.
     */
    val shareTo: String
        get() {
            return data.optString("shareTo", "")
        }

    open class Image(final override val data: JSONObject) : OmniShareContent() {

        override val type: String
            get() = "image"

        override val attachment: OmniShareAttachment?
            get() {
                return OmniShareAttachment.image(imageUrl)
            }

        val imageUrl: String
            get() {
                // With no fallback given, an absent key still reads as an empty string, which
                // makes attachment null.
                return data.optString("imageUrl")
            }

        override val isSafeContent: Boolean
            get() {
                // An absent or non-numeric flag gives 0, so content counts as unsafe unless the
                // JSON sets exactly 1.
                return data.optInt("isSafeContent", 0) == 1
            }
    }

    class VerticalScrollableImage(data: JSONObject) : Image(data)

    data class Link(override val data: JSONObject) : OmniShareContent() {

        override val type: String
            get() = "link"
        override val isSafeContent: Boolean
            get() = true

        override val attachment: OmniShareAttachment?
            get() {
                // Only a nested attachment object whose type is image or video yields an
                // attachment; any other type, or an empty url, gives null.
                val json = data.optJSONObject("attachment") ?: return null
                val type = json.optString("type", "")
                return when (type) {
                    "image" -> {
                        OmniShareAttachment.image(json.optString("url", ""))
                    }
                    "video" -> {
                        OmniShareAttachment.video(json.optString("url", ""))
                    }
                    else -> null
                }
            }

        val title: String
            get() {
                return data.optString("title", "")
            }

        val desc: String
            get() {
                return data.optString("desc", "")
            }

        val appIconUrl: String
            get() {
                return data.optString("appIcon", "")
            }

        val linkUrl: String
            get() {
                return data.optString("linkUrl", "")
            }

        val imageUrl: String
            get() {
                return data.optString("imageUrl", "")
            }
    }

}
