/*
 * Builds analytics events for the share popup: the popup being shown, a click on an action, and
 * the result of a share. Common parameters come from a JSON string in the optional bundle, parsed
 * once on first use into string pairs and attached to every event through commonParams. Each event
 * adds its own extras, and a channel counts as chosen when its type equals the content's shareTo
 * value.
 */
package com.bytedance.quasavex.share

import android.os.Bundle
import app.tracking.BaseTracker
import com.bytedance.quasavex.share.domain.OmniShareContent
import com.bytedance.quasavex.share.domain.action.OmniShareAction
import org.json.JSONObject

class OmniShareTracker(
    bundle: Bundle?,
    private val content: OmniShareContent
) : BaseTracker() {

    override fun provideValue(context: Map<Class<*>, Any>, key: String): Any? {
        return null
    }

    /**
     * A missing bundle or key falls back to an empty JSON object, so the map below comes out
     * empty.
     */
    private val eventParams = bundle?.getString("eventParams", "{}") ?: "{}"

    private val eventParamsMap: Map<String, String> by lazy {
        // Malformed JSON is caught and replaced by an empty object, so a bad string drops the
        // common parameters instead of throwing on first event.
        val json = try {
            JSONObject(eventParams)
        } catch (ignore: Throwable) {
            JSONObject()
        }
        json.keys().asSequence()
            .map { it to json.optString(it) }
            .toMap()
    }

    override val commonParams: Map<String, Any>
        get() = eventParamsMap

    fun show() {
        track("vr_share_popup")
    }

    fun click(
        actionType: String,
        action: OmniShareAction? = null
    ) {
        track(
            "vr_share_click",
            extras = mutableMapOf<String, Any>().apply {
                this["action_type"] = actionType
                action?.let {
                    this["share_channel"] = it.type
                    // For example, an action type "x" against a shareTo of "x" records 1; an
                    // absent shareTo reads as "" and records 0 for any non-empty type.
                    this["is_chosen_channel"] = if (it.type == content.shareTo) 1 else 0
                }
            })
    }

    fun result(
        isSuccess: Boolean,
        shareTo: OmniShareAction
    ) {
        track(
            "vr_share_result",
            extras = mutableMapOf<String, Any>().apply {
                this["share_channel"] = shareTo.type
                this["is_chosen_channel"] = if (shareTo.type == content.shareTo) 1 else 0
                this["is_share_success"] = if (isSuccess) 1 else 0
            })
    }

}
