/*
 * Provides a single shared no-argument function object that does nothing when invoked.
 */
package com.bytedance.hybrid.spark.page

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object SparkPopupHide : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Intentionally empty.
    }
}
