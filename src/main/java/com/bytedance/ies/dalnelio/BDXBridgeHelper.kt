/*
 * Checks whether a named bridge method is registered for a platform and, if it is, reads its
 * parameter and result name lists from the XBridgeMethodName annotation on a field of the method's
 * superclass. It also maps platform values from one enum to the other.
 */
package com.bytedance.ies.dalnelio

import com.bytedance.ies.xbridge.DalneLioPlatformType as XBridgePlatformType
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.XBridge
import com.bytedance.sdk.xbridge.registry.core.annotation.XBridgeMethodName
import com.bytedance.sdk.xbridge.registry.core.XBridgePlatformType as BDXBridgePlatformType

object BDXBridgeHelper {
  /**
   * Returns null if the method is not registered, or if reflection finds no superclass or no
   * annotated field; otherwise returns Triple(true, params, results), where either list may be
   * null.
   */
  fun getCanIUseResultModel(method: String, type: BDXBridgePlatformType): Triple<Boolean, List<String>?, List<String>?>? {
    var params: List<String>? = null
    var result: List<String>? = null

    val methodRecord = XBridge.getIDLMethodList(type)
    if (methodRecord?.containsKey(method) == true) {
        val idlMethod = methodRecord[method]

        if (idlMethod != null) {
          try {
            // Makes an instance of the registered class and reads the annotation from its
            // superclass's declared fields, not from the class itself.
            val methodClass = (idlMethod.newInstance() as IDLXBridgeMethod).javaClass.superclass ?: return null
            val field = (methodClass.declaredFields
              .firstOrNull({ it.isAnnotationPresent(XBridgeMethodName::class.java) }) ?: return null)
              .apply { isAccessible = true }
            if (field.isAnnotationPresent(XBridgeMethodName::class.java)) {
              val annotation = field.getAnnotation(XBridgeMethodName::class.java)
              params = annotation?.params?.asList()
              result = annotation?.results?.asList()
            }
          } catch (exception: Exception) {
            exception.stackTrace.toString()
          }
          // This line is also reached after an exception is caught, so the result is then true
          // with both lists null.
          return Triple(true, params, result)
        }
      }
    return null
  }

  fun trans2BDXBridgePlatformType(type: XBridgePlatformType):BDXBridgePlatformType {
    // Only ALL, WEB, LYNX and RN have a direct match; every other value becomes NONE.
    return when(type) {
        XBridgePlatformType.ALL -> BDXBridgePlatformType.ALL
        XBridgePlatformType.WEB -> BDXBridgePlatformType.WEB
        XBridgePlatformType.LYNX -> BDXBridgePlatformType.LYNX
        XBridgePlatformType.RN -> BDXBridgePlatformType.RN
        else -> BDXBridgePlatformType.NONE
    }
}
}
