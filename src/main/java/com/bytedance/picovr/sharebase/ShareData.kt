package com.bytedance.picovr.sharebase

/** The local file of a shared image. */
data class ImageData(val imagePath: String)

/** A shared link and what its card shows. */
data class LinkData(
    val linkUrl: String,
    val title: String,
    val desc: String,
    val imageUrl: String,
)

/** How a share to another app went: Start once the target app is opened. */
sealed class ShareResult {
    object Start : ShareResult()
    data class Failure(val message: String) : ShareResult()
}
