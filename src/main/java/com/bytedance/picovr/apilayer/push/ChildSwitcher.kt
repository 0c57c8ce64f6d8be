package com.bytedance.picovr.apilayer.push

/**
 * 子开关
 */
data class ChildSwitcher(val name: String, val isOpen: Boolean)
