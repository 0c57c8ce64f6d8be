/*
 * Defines one shared zero-argument function object; calling it has no effect and yields Unit.
 */
package com.bytedance.hybrid.spark.page

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object SparkPopupOnCreateViewAction2 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Intentionally empty.
    }
}
