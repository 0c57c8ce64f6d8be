/*
 * Immutable holder for a page index that defaults to 0.
 */
package com.quasavex.mrc.business.bean

data class MainProcess(
    val page: Int = 0
)
