/*
 * A singleton no-argument function object whose invocation does nothing at all.
 */
package com.bytedance.hybrid.spark.page

object EmptyShowCallback : () -> Unit {
    override fun invoke() {}
}
