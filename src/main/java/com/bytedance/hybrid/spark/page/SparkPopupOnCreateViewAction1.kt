package com.bytedance.hybrid.spark.page

import u.x.b.Function0
import u.x.c.Lambda

/**
 * Stateless singleton whose invocation does nothing.
 */
internal object SparkPopupOnCreateViewAction1 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Intentionally empty.
    }
}
