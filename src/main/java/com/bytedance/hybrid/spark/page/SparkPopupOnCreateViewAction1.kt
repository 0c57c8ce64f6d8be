/*
 * Defines a shared zero-argument function object whose invoke does nothing and returns Unit.
 */
package com.bytedance.hybrid.spark.page

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object SparkPopupOnCreateViewAction1 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Intentionally empty.
    }
}
