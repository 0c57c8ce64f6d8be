/*
 * Wraps a SparkPopup's schemaParam field in a bound, mutable property reference. Its owner, name
 * and signature describe the getSchemaParam accessor, so callers can read or assign the field
 * reflectively.
 */
package com.bytedance.hybrid.spark.page

import com.bytedance.lynx.spark.schema.model.SparkPopupSchemaParam

import kotlin.reflect.KDeclarationContainer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection

internal class SparkPopupGetSchemaParams(receiver: com.bytedance.hybrid.spark.page.SparkPopup) :
    MutablePropertyReference0(receiver) {
    override fun getOwner(): KDeclarationContainer  = Reflection.getOrCreateKotlinClass(com.bytedance.hybrid.spark.page.SparkPopup::class.java)

    override val name: String get() = "schemaParam"

    override fun getSignature(): String = "getSchemaParam()Lcom/bytedance/lynx/spark/schema/model/SparkPopupSchemaParam;"

    override fun get(): Any? = (receiver as SparkPopup).schemaParam

    /**
     * The cast is to a non-null type, so assigning null or anything other than a
     * SparkPopupSchemaParam throws.
     */
    override fun set(value: Any?) {
        (receiver as SparkPopup).schemaParam = value as SparkPopupSchemaParam
    }
}
