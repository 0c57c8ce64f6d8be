/*
 * Declares one shared no-op zero-argument function object; invoking it returns Unit and changes
 * nothing.
 */
package com.bytedance.hybrid.spark.page

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object SparkPopupOnViewCreatedAction2 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Intentionally empty.
    }
}
