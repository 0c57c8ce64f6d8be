/*
 * Produces a bound reference to the behavior property of the passed popup.
 */
package com.bytedance.hybrid.spark.page

fun setDraggableBehaviorRef(popup: SparkPopup) = popup::behavior
