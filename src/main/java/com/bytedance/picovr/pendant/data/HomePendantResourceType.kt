package com.bytedance.picovr.pendant.data

/**
 * How a pendant image URL is drawn.
 */
enum class HomePendantResourceType {
    StaticImage,
    GIF,
    Lottie
}
