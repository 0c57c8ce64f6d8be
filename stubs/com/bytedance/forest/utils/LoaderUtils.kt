// Stand-in for the Forest resource loader's LoaderUtils: string checks the loader's callers use.
package com.bytedance.forest.utils

object LoaderUtils {
    fun isNotNullOrEmpty(value: String?): Boolean = !value.isNullOrEmpty()
}
