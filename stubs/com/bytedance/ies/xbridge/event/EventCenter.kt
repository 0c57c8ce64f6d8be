// Stand-in for the XBridge (DalneLio) event center: events posted by pages or the app reach the pages
// subscribed to their name (through each container's JsEventDelegate) and the app's own subscribers.
package com.bytedance.ies.xbridge.event

import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.XReadableMap

class Event(val eventName: String, val timestamp: Long, val params: XReadableMap?)

class Js2NativeEvent(val eventName: String, val params: XReadableMap?)

interface JsEventSubscriber {
    fun onReceiveJsEvent(jsEvent: Js2NativeEvent)
}

class Subscriber(
    val containerId: String,
    val timestamp: Long,
    val jsEventDelegate: DalneLioMethod.JsEventDelegate?,
    val extra: Any?,
)

object EventCenter {
    private val pageSubscribers = mutableMapOf<String, MutableList<Subscriber>>()
    private val nativeSubscribers = mutableMapOf<String, MutableList<JsEventSubscriber>>()

    @JvmStatic
    fun registerSubscriber(subscriber: Subscriber, eventName: String) = synchronized(this) {
        val list = pageSubscribers.getOrPut(eventName) { mutableListOf() }
        list.removeAll { it.containerId == subscriber.containerId }
        list.add(subscriber)
    }

    @JvmStatic
    fun unregisterSubscriber(subscriber: Subscriber, eventName: String) = synchronized(this) {
        pageSubscribers[eventName]?.removeAll { it.containerId == subscriber.containerId }
    }

    /** Drops every subscription of the container. */
    @JvmStatic
    fun release(containerId: String) = synchronized(this) {
        pageSubscribers.values.forEach { list -> list.removeAll { it.containerId == containerId } }
    }

    @JvmStatic
    fun registerJsEventSubscriber(eventName: String, subscriber: JsEventSubscriber) = synchronized(this) {
        nativeSubscribers.getOrPut(eventName) { mutableListOf() }.add(subscriber)
    }

    @JvmStatic
    fun unregisterJsEventSubscriber(eventName: String, subscriber: JsEventSubscriber) = synchronized(this) {
        nativeSubscribers[eventName]?.remove(subscriber)
    }

    /** Delivers the event to the pages subscribed before it was sent, then to the app's subscribers. */
    @JvmStatic
    fun enqueueEvent(event: Event) {
        val pages = synchronized(this) { pageSubscribers[event.eventName]?.toList().orEmpty() }
        val natives = synchronized(this) { nativeSubscribers[event.eventName]?.toList().orEmpty() }
        pages.filter { it.timestamp <= event.timestamp }.forEach { it.jsEventDelegate?.sendJsEvent(event.eventName, event.params) }
        natives.forEach { it.onReceiveJsEvent(Js2NativeEvent(event.eventName, event.params)) }
    }
}
