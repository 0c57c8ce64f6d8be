// Stand-in for the Lynx rendering thread options.
package com.lynx.tasm

enum class ThreadStrategyForRendering {
    ALL_ON_UI, MOST_ON_TASM, PART_ON_LAYOUT, MULTI_THREADS;

    /** The strategy's id (its position), as kit params store it. */
    fun a(): Int = ordinal
}
