/*
 * Holds one SparkPopup and presents its behavior field as a mutable property reference. SparkPopup
 * is the owner, "behavior" the name and getBehavior's descriptor the signature, for reflective
 * access.
 */
package com.bytedance.hybrid.spark.page

import android.widget.FrameLayout

import com.bytedance.hybrid.spark.anim.BottomSheetBehavior

import kotlin.reflect.KDeclarationContainer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection

internal class SparkPopupOnKeyBoardHideFirstBehavior(receiver: com.bytedance.hybrid.spark.page.SparkPopup) :
    MutablePropertyReference0(receiver) {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(com.bytedance.hybrid.spark.page.SparkPopup::class.java)

    override val name: String get() = "behavior"

    override fun getSignature(): String = "getBehavior()Lcom/bytedance/hybrid/spark/anim/BottomSheetBehavior;"

    override fun get(): Any? = (receiver as SparkPopup).behavior

    /**
     * Because of erasure, the cast verifies only BottomSheetBehavior itself; a null or mistyped
     * value throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as SparkPopup).behavior = value as BottomSheetBehavior<FrameLayout>
    }
}
