/*
 * Value record of one event's type, state, reassignable id and JSON info.
 */
package com.bytedance.android.monitorV2.event

import org.json.JSONObject

data class EventInfo (val eventType: String, val state: HybridEvent.State, var eventId: String, val info: JSONObject)
