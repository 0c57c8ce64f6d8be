/*
 * Presents a SparkPopup's popupCoordinator as a bound, mutable property reference. It names
 * SparkPopup as owner and gives the getPopupCoordinator JVM signature, so reflection can read or
 * replace the CoordinatorLayout.
 */
package com.bytedance.hybrid.spark.page

import androidx.coordinatorlayout.widget.CoordinatorLayout

import kotlin.reflect.KDeclarationContainer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection

internal class SparkPopupOnKeyBoardHidePopupCoordinator(receiver: com.bytedance.hybrid.spark.page.SparkPopup) :
    MutablePropertyReference0(receiver) {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(SparkPopup::class.java)

    override val name: String get() = "popupCoordinator"

    override fun getSignature(): String  = "getPopupCoordinator()Landroidx/coordinatorlayout/widget/CoordinatorLayout;"

    override fun get(): Any? = (receiver as SparkPopup).popupCoordinator

    /**
     * Setting null or a value that is not a CoordinatorLayout throws on this non-null cast.
     */
    override fun set(value: Any?) {
        (receiver as SparkPopup).popupCoordinator = value as CoordinatorLayout
    }
}
