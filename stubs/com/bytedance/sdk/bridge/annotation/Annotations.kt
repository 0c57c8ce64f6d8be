// Stand-in for the JS bridge SDK: annotations naming a module's bridge methods and their parameters.
package com.bytedance.sdk.bridge.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class BridgeMethod(val value: String, val privilege: String = "protected", val sync: String = "ASYNC")

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class BridgeParam(
    val value: String,
    val required: Boolean = false,
    val defaultString: String = "",
    val defaultInt: Int = 0,
    val defaultBoolean: Boolean = false,
)

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class BridgeContext
