package com.bytedance.hybrid.spark.page

import u.x.b.Function0
import u.x.c.Lambda

/**
 * Passed as the last argument of animatorParamHandler.show. It does nothing.
 */
internal object SparkPopupOnViewCreatedAction1 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Intentionally empty.
    }
}
