/*
 * Binds to one SparkPopup and reads or replaces its behavior through the MutablePropertyReference0
 * interface. It supplies owner, name and getter signature so reflection can describe the property.
 */
package com.bytedance.hybrid.spark.page

import android.widget.FrameLayout

import com.bytedance.hybrid.spark.anim.BottomSheetBehavior

import kotlin.reflect.KDeclarationContainer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection

internal class SparkPopupGetBehavior(receiver: com.bytedance.hybrid.spark.page.SparkPopup) :
    MutablePropertyReference0(receiver) {
    override fun getOwner(): KDeclarationContainer  = Reflection.getOrCreateKotlinClass(com.bytedance.hybrid.spark.page.SparkPopup::class.java)

    override val name: String get() = "behavior"

    override fun getSignature(): String  = "getBehavior()Lcom/bytedance/hybrid/spark/anim/BottomSheetBehavior;"

    override fun get(): Any? = (receiver as SparkPopup).behavior

    /**
     * Assigning null or anything that is not a BottomSheetBehavior throws on the cast; the generic
     * argument is not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as SparkPopup).behavior = value as BottomSheetBehavior<FrameLayout>
    }
}
