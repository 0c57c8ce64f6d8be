// Stand-in for the x-element string helper: true when the string holds at least one character.
package com.bytedance.ies.xelement

fun isNotNullOrEmpty(value: String?): Boolean = !value.isNullOrEmpty()
