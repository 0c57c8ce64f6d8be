@file:JvmName("ImageEditStatisticUtilsKt")

package com.bytedance.mediachooser.image.statistic

/**
 * "1" for true, "0" for false, as the edit statistics report flags.
 */
fun toIntString(value: Boolean): String = if (value) "1" else "0"
