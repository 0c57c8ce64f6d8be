/*
 * Connects the DalneLio methods registered for a platform type to a HybridBridge. For each
 * registered class it creates an instance, gives it the context provider factory, and registers it
 * under the method's name with a handler adapter. When a page calls the bridge, the handler parses
 * the string params into JSON and runs the method. The method's result map returns through the
 * callback adapter, which turns it into a status code, a message and a JSON payload.
 */
package app.bridge.registry

import com.bytedance.ies.xbridge.DalneLio
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.model.collections.defaultimpl.DefaultXReadableMapImpl
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import com.bytedance.lynx.hybrid.bridge.HybridBridge
import com.bytedance.lynx.hybrid.bridge.legacy.BridgeInfo
import com.bytedance.lynx.hybrid.bridge.legacy.IBridgeHandler
import com.bytedance.lynx.hybrid.bridge.legacy.IBridgeMethodCallback
import org.json.JSONObject

class BridgeRegistrar {

  fun registerBridges(
    type: DalneLioPlatformType,
    bridge: HybridBridge?,
    contextProviderFactory: XContextProviderFactory
  ) {
    val bridges = DalneLio.getMethodList(type)
    bridges?.forEach {
      // to avoid mistake, use try catch
      try {
        // A map value that is not a Class, a class without a usable no-arg constructor, or a
        // failing constructor throws here or on the next line, and the catch skips only that
        // entry.
        val clazz = it.value as Class<DalneLioMethod>
        val method = clazz.newInstance()
        method.setProviderFactory(contextProviderFactory)

        val bridgeInfo = BridgeInfo()
        bridgeInfo.bridgeName = method.name
        bridgeInfo.handler = BridgeHandlerAdapter(method, type)

        // With a null bridge the method is still created but nothing is registered.
        bridge?.registerBridge(bridgeInfo)
      } catch (e: Throwable) {
        // a bridge that fails to register is skipped
      }
    }
  }

  class BridgeHandlerAdapter(
    private val method: DalneLioMethod,
    private val type: DalneLioPlatformType
  ) : IBridgeHandler() {

    override fun handle(bridgeName: String, params: String, callback: IBridgeMethodCallback) {
      // Example: "{\"a\":1}" parses to that object; "" or "   " fails to parse and becomes an
      // empty object; "abc" becomes null and is rejected below.
      val safeParams = try {
        JSONObject(params)
      } catch (e: Exception) {
        if (params.trim() == "") {
          JSONObject()
        } else {
          null
        }
      }

      // Malformed params are answered with code -1 and the raw params text, and the method is
      // never called.
      if (safeParams == null) {
        callback.onBridgeResult(-1, "params illegal, params = $params", null)
        return
      }
      method.handle(
        DefaultXReadableMapImpl(safeParams),
        BridgeCallbackAdapter(callback),
        type
      )
    }
    override fun onRelease() {}

    class BridgeCallbackAdapter(val callback: IBridgeMethodCallback) : DalneLioMethod.Callback {
      override fun invoke(data: Map<String, Any>) {
        runCatching {
          val code = data["code"]
          // The message falls back from "msg" to "message" to "msg null"; a non-string value
          // throws and ends in onFailure.
          val msg: String = (data["msg"] ?: data["message"] ?: "msg null") as String
          // True only when "data" is a map holding an "httpCode" key; a missing or non-map "data"
          // throws, is printed and counts as false.
          val isHttpStateCode = (try {
            val dataMap = data["data"] as Map<*, *>
            dataMap.isNotEmpty() && dataMap.containsKey("httpCode")
          } catch (e: Exception) {
            e.printStackTrace()
            false
          })
          // Example: {code:1} and {code:0, data:{httpCode:404}} both report 1 "success", while
          // {code:0, msg:"x"} reports 0 "x"; the whole map goes along as JSON either way.
          if (code == 1 || isHttpStateCode) {
            callback.onBridgeResult(1, "success", JSONObject(data))
          } else {
            callback.onBridgeResult(0, msg, JSONObject(data))
          }
        }.onFailure {
          // Any failure, such as a non-string message or a JSON conversion error, reports code 0
          // with the exception message and no data.
          callback.onBridgeResult(0, it.message ?: "", null)
        }
      }
    }
  }
}
