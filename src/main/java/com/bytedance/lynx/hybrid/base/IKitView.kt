/*
 * Declares a view that loads content by URL, by bytes with a URL, or with no argument, and
 * forwards events through its hybridContext. Each send method passes this view, the event name and
 * the payload to sendEventListener, and does nothing when that listener is null; @CallSuper makes
 * overrides call up to it. The data, reset and global-prop methods do nothing by default, so an
 * implementation overrides only what it supports.
 */
package com.bytedance.lynx.hybrid.base

import android.content.Context
import android.view.View
import androidx.annotation.CallSuper
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import org.json.JSONObject

interface IKitView {

    /**
     * Read on every send call, so replacing it sends later events to the new context's listener.
     */
    var hybridContext: HybridContext

    fun refreshContext(context: Context) {}


    fun realView(): View?

    fun load(url: String)

    fun load()

    fun load(data: ByteArray, url: String)

    fun reload()

    @CallSuper
    fun sendEvent(eventName: String, args: List<Any>?) {
        // The payload type depends on the method (list, JSON object or map), so the listener must
        // handle each one.
        hybridContext.sendEventListener?.invoke(this, eventName, args)
    }

    @CallSuper
    fun sendEventByJSON(eventName: String, obj: JSONObject?) {
        hybridContext.sendEventListener?.invoke(this, eventName, obj)
    }

    @CallSuper
    fun sendEventByMap(eventName: String, map: Map<String, Any>?) {
        hybridContext.sendEventListener?.invoke(this, eventName, map)
    }

    @CallSuper
    fun sendEventForAir(eventName: String, args: List<Any>?) {
        hybridContext.sendEventListener?.invoke(this, eventName, args)
    }


    fun readyToSendEvent(): Boolean = true

    fun getCurrentData(callback: IGetDataCallback?) {
    }

    fun updateData(data: Map<String, Any?>) {}

    fun updateDataWithExtra(dataList: List<String>, map: Map<String, Any?>?) {
    }

    fun updateDataWithExtra(data: String, extra: Map<String, Any?>) {
    }

    fun updateDataByJson(data: String) {
    }

    fun resetData(data: Map<String, Any?>) {
    }

    fun resetDataByJson(data: String) {
    }

    fun resetDataWithExtra(dataList: List<String>, map: Map<String, Any?>?) {
    }

    fun resetDataWithExtra(data: String, extra: Map<String, Any?>) {
    }

    fun onShow()

    fun onHide()

    fun destroy(release: Boolean = true)

    fun updateGlobalPropsByIncrement(data: Map<String, Any?>) {}

    fun getGlobalProps(): Map<String, Any?>?

    fun refreshSchemaParam(hybridSchemaParam: HybridSchemaParam) {}
}
