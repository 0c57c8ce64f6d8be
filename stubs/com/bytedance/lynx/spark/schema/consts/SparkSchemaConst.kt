// Stand-in for the Spark schema SDK's constants: a popup sheet's default drag-down distance (px) that closes it.
package com.bytedance.lynx.spark.schema.consts

object SparkSchemaConst {
    object Value {
        object Shape {
            const val DEFAULT_DRAG_DOWN_THRESHOLD = 200
        }
    }
}
