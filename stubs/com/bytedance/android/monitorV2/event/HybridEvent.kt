// Stand-in for the hybrid monitor SDK: an event with its type and the state it has reached.
package com.bytedance.android.monitorV2.event

open class HybridEvent(val eventType: String) {
    enum class State { INIT, CREATED, SENT }

    var state: State = State.INIT
    var createTime: Long = 0

    fun onEventCreated() {
        state = State.CREATED
        createTime = System.currentTimeMillis()
    }
}
