/*
 * Models a share attachment as an image or video URL that reports a type string; the factories
 * return null for a null or empty URL, so no attachment exists without one.
 */
package com.bytedance.quasavex.share.domain

sealed class OmniShareAttachment {

    companion object {

        fun image(url: String?): OmniShareAttachment? {
            return if (url.isNullOrEmpty()) null else Image(url)
        }

        fun video(url: String?): OmniShareAttachment? {
            return if (url.isNullOrEmpty()) null else Video(url)
        }
    }

    abstract val type: String

    data class Image(val url: String) : OmniShareAttachment() {
        override val type: String
            get() = "image"
    }

    data class Video(val url: String) : OmniShareAttachment() {
        override val type: String
            get() = "video"
    }
}
