/*
 * Defines a shared zero-argument function object that does nothing and returns Unit when called.
 */
package com.bytedance.hybrid.spark.page

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object SparkPopupOnViewCreatedAction1 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Intentionally empty.
    }
}
