// Stand-in for the XBridge IDL annotation naming a method's params and results.
package com.bytedance.sdk.xbridge.registry.core.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class XBridgeMethodName(val params: Array<String> = [], val results: Array<String> = [])
