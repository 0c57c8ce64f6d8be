/*
 * Lets reflection-based code get or set the behavior of the bound SparkPopup. Owner, property name
 * and getter signature identify the SparkPopup.getBehavior accessor.
 */
package com.bytedance.hybrid.spark.page

import android.widget.FrameLayout

import com.bytedance.hybrid.spark.anim.BottomSheetBehavior

import kotlin.reflect.KDeclarationContainer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection

internal class SparkPopupOnKeyBoardHideSecondBehavior(receiver: com.bytedance.hybrid.spark.page.SparkPopup) :
    MutablePropertyReference0(receiver) {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(SparkPopup::class.java)

    override val name: String get() = "behavior"

    override fun getSignature(): String = "getBehavior()Lcom/bytedance/hybrid/spark/anim/BottomSheetBehavior;"

    override fun get(): Any? = (receiver as SparkPopup).behavior

    /**
     * The FrameLayout type argument cannot be verified at runtime; only the raw cast runs, and it
     * throws for null or other types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as SparkPopup).behavior = value as BottomSheetBehavior<FrameLayout>
    }
}
