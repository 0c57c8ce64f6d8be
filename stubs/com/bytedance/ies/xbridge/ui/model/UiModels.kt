// Stand-in for the XBridge (DalneLio) library: parameters and results of the x.showLoading/hideLoading/showActionSheet/configureStatusBar methods.
package com.bytedance.ies.xbridge.ui.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.XReadableType
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.model.results.XBaseResultModel
import com.bytedance.ies.xbridge.optArray
import com.bytedance.ies.xbridge.optBoolean
import com.bytedance.ies.xbridge.optString

class XShowLoadingParamsModel : XBaseParamModel() {
    companion object {
        @JvmStatic
        fun convert(params: XReadableMap) = XShowLoadingParamsModel()
    }
}

class XHideLoadingParamsModel : XBaseParamModel() {
    companion object {
        @JvmStatic
        fun convert(params: XReadableMap) = XHideLoadingParamsModel()
    }
}

/** statusBarStyle is "light" or "dark"; null when neither is given. */
class XConfigureStatusBarMethodParamModel(val statusBarStyle: String, val visible: Boolean, val backgroundColor: String?) : XBaseParamModel() {
    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XConfigureStatusBarMethodParamModel? {
            val style = params.optString("statusBarStyle")
            if (style != "light" && style != "dark") return null
            return XConfigureStatusBarMethodParamModel(style, params.optBoolean("visible", true),
                params.optString("backgroundColor").ifEmpty { null })
        }
    }
}

/** The sheet's title and its action titles; null when there are no actions. */
class XShowActionSheetParamModel(val title: String, val actions: List<String>) : XBaseParamModel() {
    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XShowActionSheetParamModel? {
            val array = params.optArray("actions") ?: return null
            val actions = (0 until array.size()).map { i ->
                if (array.getType(i) == XReadableType.Map) array.getMap(i)?.optString("title").orEmpty() else array.getString(i)
            }
            if (actions.isEmpty()) return null
            return XShowActionSheetParamModel(params.optString("title"), actions)
        }
    }
}

/** action is "select" with the chosen index, or "dismiss". */
class XShowActionSheetResultModel(var action: String? = null, var index: Int? = null) : XBaseResultModel() {
    companion object {
        @JvmStatic
        fun convert(model: XShowActionSheetResultModel): Map<String, Any>? {
            val action = model.action ?: return null
            val map = linkedMapOf<String, Any>("action" to action)
            model.index?.let { map["detail"] = mapOf("index" to it) }
            return map
        }
    }
}
