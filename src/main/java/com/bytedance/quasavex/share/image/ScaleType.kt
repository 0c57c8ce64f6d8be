package com.bytedance.quasavex.share.image

/**
 * How PicoImageLoader fits an image: to the max width, to the max height, or inside both.
 */
enum class ScaleType {
    Width,
    Height,
    Center,
}
