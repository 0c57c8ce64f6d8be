package com.bytedance.mediachooser.helper

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Keeps result callbacks by id, so only the id travels in the chooser's intent ("callback_id").
 */
object CallbackQueue {
    interface CallBackInvoker {
        fun call(vararg params: Any?)
    }

    private val nextId = AtomicLong(1)
    private val invokers = ConcurrentHashMap<Long, CallBackInvoker>()

    fun enqueue(invoker: CallBackInvoker): Long {
        val id = nextId.getAndIncrement()
        invokers[id] = invoker
        return id
    }

    /**
     * Runs and removes the callback of the id with {resultCode, data}; an unknown id does nothing.
     */
    @JvmStatic
    fun execute(id: Long, resultCode: Int, data: Any?) {
        invokers.remove(id)?.call(arrayOf(resultCode, data))
    }
}
