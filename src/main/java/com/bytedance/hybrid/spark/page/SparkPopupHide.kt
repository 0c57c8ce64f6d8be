package com.bytedance.hybrid.spark.page

import u.x.b.Function0
import u.x.c.Lambda

/**
 * Shared stateless singleton. Invoking it has no effect.
 */
internal object SparkPopupHide : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Intentionally empty.
    }
}
