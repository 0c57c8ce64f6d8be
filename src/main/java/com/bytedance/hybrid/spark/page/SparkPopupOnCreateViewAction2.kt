package com.bytedance.hybrid.spark.page

import u.x.b.Function0
import u.x.c.Lambda

/**
 * Stateless singleton. Calling it has no effect.
 */
internal object SparkPopupOnCreateViewAction2 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Intentionally empty.
    }
}
