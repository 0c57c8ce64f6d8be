package com.bytedance.pitaya.thirdcomponent.trace

import org.json.JSONArray
import org.json.JSONObject

/**
 * You can use TaskTrace to trace the different phases of processing the task.
 */
class TaskTrace(val name: String) {

    /**
     * -1 marks an unset timestamp, which toString writes as -0.001.
     */
    var begin = -1L
    var end = -1L

    val traces: MutableList<TaskTrace> = mutableListOf()

    constructor(name: String, begin: Long) : this(name) {
        this.begin = begin
    }

    /**
     * Creates a sub traces
     */
    fun createSubTrace(name: String, begin: Long = System.currentTimeMillis()): TaskTrace {
        // Children keep insertion order and are written under "child" in that order.
        traces.add(TaskTrace(name, begin))
        return traces.last()
    }

    /**
     * Finish tracing of the whole process
     */
    fun over() {
        end = System.currentTimeMillis()
    }

    override fun toString(): String {
        val json = JSONObject()
        json.put("name", name)
        // Milliseconds become seconds: begin 1500 gives start_ts 1.5.
        json.put("start_ts", begin / 1000.0)
        json.put("over_ts", end / 1000.0)

        if (traces.isNotEmpty()) {
            val subJSONArray = JSONArray()
            traces.forEach {
                subJSONArray.put(JSONObject(it.toString()))
            }
            json.put("child", subJSONArray)
        }
        return json.toString()
    }
}
