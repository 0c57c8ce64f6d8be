/*
 * Backs a bound, mutable reference to the behavior property of a SparkPopup. The owner class,
 * "behavior" name and getter descriptor let reflection identify it.
 */
package com.bytedance.hybrid.spark.page

import android.widget.FrameLayout

import com.bytedance.hybrid.spark.anim.BottomSheetBehavior

import kotlin.reflect.KDeclarationContainer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection

internal class SparkPopupOnKeyBoardShowSecondBehavior(receiver: com.bytedance.hybrid.spark.page.SparkPopup) :
    MutablePropertyReference0(receiver) {
    override fun getOwner(): KDeclarationContainer  = Reflection.getOrCreateKotlinClass(SparkPopup::class.java)

    override val name: String get() = "behavior"

    override fun getSignature(): String  = "getBehavior()Lcom/bytedance/hybrid/spark/anim/BottomSheetBehavior;"

    override fun get(): Any? = (receiver as SparkPopup).behavior

    /**
     * Only the raw BottomSheetBehavior type is checked here; assigning null or a wrong type
     * throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as SparkPopup).behavior = value as BottomSheetBehavior<FrameLayout>
    }
}
