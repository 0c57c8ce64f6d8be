// Stand-in for the JS bridge SDK: modules registered per WebView; a page's call reaches the module method
// whose @BridgeMethod has its name, else the method the app's bridge indexes (BridgeIndexManager) list for
// it, on one instance of its module; the answer goes back to the page.
package com.bytedance.sdk.bridge.js

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.bytedance.sdk.bridge.BridgeIndexManager
import com.bytedance.sdk.bridge.BridgeMethodInfo
import com.bytedance.sdk.bridge.SubscriberInfo
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException
import java.util.WeakHashMap

object JsBridgeManager {
    private val modules = WeakHashMap<WebView, MutableList<Any>>()
    private val events = mutableMapOf<String, String>()
    private val indexedModules = mutableMapOf<Class<*>, Any>()

    fun delegateJavaScriptInterface(webView: WebView, extra: Any?) {
        webView.addJavascriptInterface(JsInterface(webView), "JS2NativeBridge")
    }

    fun registerJsBridgeWithWebView(module: Any, webView: WebView?) {
        if (webView == null) return
        synchronized(modules) { modules.getOrPut(webView) { mutableListOf() }.add(module) }
    }

    fun unregisterJsBridgeWithWebView(module: Any, webView: WebView?) {
        if (webView == null) return
        synchronized(modules) { modules[webView]?.remove(module) }
    }

    fun registerJsEvent(event: String, privilege: String) {
        synchronized(events) { events[event] = privilege }
    }

    /** Runs the named bridge method of a module registered with the WebView, else the indexed one; false when none has it. */
    fun call(webView: WebView, name: String, params: JSONObject, callback: (BridgeResult) -> Unit): Boolean {
        val list = synchronized(modules) { modules[webView]?.toList() } ?: emptyList()
        for (module in list) {
            val method = module.javaClass.methods.firstOrNull { it.getAnnotation(BridgeMethod::class.java)?.value == name }
                ?: continue
            val context = CallContext(webView, callback)
            val args = arrayOfNulls<Any>(method.parameterTypes.size)
            for (i in args.indices) {
                val annotations = method.parameterAnnotations[i]
                val type = method.parameterTypes[i]
                if (annotations.any { it is BridgeContext } || type == IBridgeContext::class.java) {
                    args[i] = context
                    continue
                }
                val param = annotations.filterIsInstance<BridgeParam>().firstOrNull()
                if (param == null) continue
                if (param.required && !params.has(param.value)) {
                    callback(BridgeResult.createErrorResult("param ${param.value} missing"))
                    return true
                }
                args[i] = argument(type, params, param)
            }
            val result = try {
                method.invoke(module, *args)
            } catch (e: InvocationTargetException) {
                callback(BridgeResult.createErrorResult(e.targetException.toString()))
                return true
            }
            if (result is BridgeResult) callback(result)
            return true
        }
        return callIndexed(webView, name, params, callback)
    }

    /** The method an index lists under the name, run on the one instance of its module that has no arguments. */
    private fun callIndexed(webView: WebView, name: String, params: JSONObject, callback: (BridgeResult) -> Unit): Boolean {
        var info: BridgeMethodInfo? = null
        for (index in BridgeIndexManager.getIBridgeIndices()) {
            val found = mutableMapOf<Class<*>, SubscriberInfo>()
            index.getSubscriberInfoMap(found, name)
            info = info ?: found.values.firstNotNullOfOrNull { it.getMethodInfo(name) }
        }
        val method = info?.method ?: return false
        val module = synchronized(indexedModules) {
            indexedModules[method.declaringClass] ?: try {
                method.declaringClass.getDeclaredConstructor().newInstance().also { indexedModules[method.declaringClass] = it }
            } catch (e: NoSuchMethodException) {
                return false
            }
        }
        val args = arrayOfNulls<Any>(info.params.size)
        for ((i, param) in info.params.withIndex()) {
            val key = param.name ?: ""
            when {
                param.kind == 1 -> args[i] = CallContext(webView, callback)
                param.required && !params.has(key) -> {
                    callback(BridgeResult.createErrorResult("param $key missing"))
                    return true
                }
                !params.has(key) || params.isNull(key) -> args[i] = param.defaultValue
                param.type == String::class.java -> args[i] = params.opt(key).toString()
                param.type == Int::class.javaPrimitiveType || param.type == Int::class.javaObjectType -> args[i] = params.optInt(key)
                param.type == Boolean::class.javaPrimitiveType -> args[i] = params.optBoolean(key)
                else -> args[i] = params.opt(key)
            }
        }
        try {
            (method.invoke(module, *args) as? BridgeResult)?.let(callback)
        } catch (e: InvocationTargetException) {
            callback(BridgeResult.createErrorResult(e.targetException.toString()))
        }
        return true
    }

    private fun argument(type: Class<*>, params: JSONObject, param: BridgeParam): Any? {
        val key = param.value
        return when (type) {
            String::class.java -> if (params.has(key) && !params.isNull(key)) params.opt(key).toString() else param.defaultString
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> params.optInt(key, param.defaultInt)
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> params.optLong(key, param.defaultInt.toLong())
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> params.optBoolean(key, param.defaultBoolean)
            Double::class.javaPrimitiveType, Double::class.javaObjectType -> params.optDouble(key, param.defaultInt.toDouble())
            JSONObject::class.java -> params.optJSONObject(key)
            JSONArray::class.java -> params.optJSONArray(key)
            else -> params.opt(key)
        }
    }

    private class CallContext(override val webView: WebView, private val onResult: (BridgeResult) -> Unit) : IBridgeContext {
        override fun callback(result: BridgeResult) = onResult(result)

        override val activity: Activity?
            get() {
                var context: Context? = webView.context
                while (context != null) {
                    if (context is Activity) return context
                    context = (context as? ContextWrapper)?.baseContext
                }
                return null
            }
    }

    /** What the page calls: {"func", "params", "__callback_id"}; the answer comes back to JSBridge. */
    private class JsInterface(private val webView: WebView) {
        @JavascriptInterface
        fun _invokeMethod(message: String) {
            val json = try { JSONObject(message) } catch (e: Exception) { return }
            val callbackId = json.optString("__callback_id")
            val reply = { result: BridgeResult ->
                val msg = JSONObject().put("__msg_type", "callback").put("__callback_id", callbackId)
                    .put("__params", result.toJSONObject())
                webView.post { webView.evaluateJavascript("window.JSBridge && window.JSBridge._handleMessageFromApp($msg)", null) }
                Unit
            }
            webView.post {
                val name = json.optString("func")
                if (!call(webView, name, json.optJSONObject("params") ?: JSONObject(), reply)) {
                    reply(BridgeResult.createErrorResult("method not found: $name"))
                }
            }
        }
    }
}
