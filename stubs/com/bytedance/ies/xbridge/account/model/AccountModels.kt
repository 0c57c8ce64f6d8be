// Stand-in for the XBridge (DalneLio) library: parameters and results of the x.login/logout/getUserInfo/bindPhone methods.
package com.bytedance.ies.xbridge.account.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.model.results.XBaseResultModel
import com.bytedance.ies.xbridge.optMap
import com.bytedance.ies.xbridge.optString

class XLoginMethodParamModel(val context: String, val loginParams: Map<String, Any?>) : XBaseParamModel() {
    companion object {
        /** Null when the call names no context (the page or scene asking for the login). */
        @JvmStatic
        fun convert(params: XReadableMap): XLoginMethodParamModel? {
            val context = params.optString("context")
            if (context.isEmpty()) return null
            return XLoginMethodParamModel(context, params.optMap("loginParams")?.toMap().orEmpty())
        }
    }
}

class XLogoutMethodParamModel(val context: String, val logoutParams: Map<String, Any?>) : XBaseParamModel() {
    companion object {
        @JvmStatic
        fun convert(params: XReadableMap) =
            XLogoutMethodParamModel(params.optString("context"), params.optMap("logoutParams")?.toMap().orEmpty())
    }
}

/** status is "loggedIn", "cancelled" or the like. */
class XLoginMethodResultModel(var status: String? = null) : XBaseResultModel() {
    companion object {
        @JvmStatic
        fun convert(model: XLoginMethodResultModel): Map<String, Any>? = model.status?.let { mapOf("status" to it) }
    }
}

class XLogoutMethodResultModel(var status: String? = null) : XBaseResultModel() {
    companion object {
        @JvmStatic
        fun convert(model: XLogoutMethodResultModel): Map<String, Any>? = model.status?.let { mapOf("status" to it) }
    }
}

class XGetUserInfoMethodResultModel(var hasLoggedIn: Boolean = false, var userInfo: Map<String, Any>? = null) : XBaseResultModel() {
    companion object {
        @JvmStatic
        fun convert(model: XGetUserInfoMethodResultModel): Map<String, Any>? {
            val map = linkedMapOf<String, Any>("hasLoggedIn" to model.hasLoggedIn)
            model.userInfo?.let { map["userInfo"] = it }
            return map
        }
    }
}

class XBindPhoneMethodResultModel(var status: String? = null) : XBaseResultModel() {
    companion object {
        @JvmStatic
        fun convert(model: XBindPhoneMethodResultModel): Map<String, Any>? = model.status?.let { mapOf("status" to it) }
    }
}
