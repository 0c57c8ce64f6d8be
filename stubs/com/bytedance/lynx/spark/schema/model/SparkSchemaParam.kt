// Stand-in for the Spark schema SDK: the values a page's schema (its url's queries) gives its container.
package com.bytedance.lynx.spark.schema.model

import com.bytedance.lynx.hybrid.base.HybridKitType

open class SparkSchemaParam {
    var engineType = HybridKitType.UNKNOWN
    /** The web url a Lynx page falls back to when it fails to load. */
    var fallbackUrl: String? = null
    var hideError = false

    /** Brings parsed values into their ranges. */
    open fun adjustValues() {}
}

/** A full-screen page. */
open class SparkPageSchemaParam : SparkSchemaParam()

/** A card embedded in another page. */
open class SparkCardSchemaParam : SparkSchemaParam()

/** An XR page. */
open class SparkXrSchemaParam : SparkSchemaParam()

/** A popup page's sheet: its height and how it drags. */
open class SparkPopupSchemaParam : SparkSchemaParam() {
    var height = 0
    var selfAdaptiveHeight = false
    var lockVariableHeightExpanded: Boolean? = null
    var dragByGesture = false
    var dragBack = false
    var dragHeight = 0
    var dragUpThreshold = 0
    var dragDownThreshold = 0
    var dragDownCloseThreshold = 0
    var peekDownCloseThreshold = 0

    /** The sheet drags no lower than it shows, and no threshold is negative. */
    override fun adjustValues() {
        if (dragHeight < height) dragHeight = height
        dragUpThreshold = maxOf(dragUpThreshold, 0)
        dragDownThreshold = maxOf(dragDownThreshold, 0)
        dragDownCloseThreshold = maxOf(dragDownCloseThreshold, 0)
        peekDownCloseThreshold = maxOf(peekDownCloseThreshold, 0)
    }
}
