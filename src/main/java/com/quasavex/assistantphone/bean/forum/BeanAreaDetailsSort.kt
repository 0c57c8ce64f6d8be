/*
 * Pairs a numeric sort type with its name, both immutable.
 */
package com.quasavex.assistantphone.bean.forum

data class BeanAreaDetailsSort(val sortType: Int, val sortName: String)
