/*
 * Reacts to slide and state changes of a SparkPopup's bottom sheet. Each event goes first to the
 * handle view's callback when the handle is shown, is then handled here, and is finally forwarded
 * to the popup's inner callbacks. A state change refreshes the popup height when it crosses the
 * expanded state, and it may lock the sheet once expanded. It also sends a one-time
 * variable-height event to the kit view on entering the expanded or collapsed state, broadcasts a
 * popupStatusChange status and dismisses the popup when the sheet is hidden. popup.lastHeightState
 * is shared with the popup and stops the variable-height events from repeating.
 */
package com.bytedance.hybrid.spark.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bytedance.hybrid.spark.anim.BottomSheetBehavior
import com.bytedance.hybrid.spark.util.LogUtils

import org.json.JSONObject

internal class SparkPopupOnCreateViewCallback(
    val behavior: BottomSheetBehavior<FrameLayout>,
    val handleShow: Boolean,
    val popup: SparkPopup,
    val inflater: LayoutInflater,
    val container: ViewGroup?,
    val savedInstanceState: Bundle?
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // handleShow is fixed at construction, so the handle view's callback receives events only
        // if the handle was shown when this callback was created.
        if (handleShow) {
            popup.sheetHandleView?.bottomSheetCallback?.onSlide(
                bottomSheet,
                slideOffset
            )
        }

        popup.innerSparkPopupCallbacksImpl.onSlide(popup, bottomSheet, slideOffset)
        // Logs every slide offset, so one drag produces many log lines.
        LogUtils.i("SparkActivity", "popup onSlide offset: $slideOffset", popup.sparkContext)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (handleShow) {
            popup.sheetHandleView?.bottomSheetCallback?.onStateChanged(
                bottomSheet,
                newState
            )
        }

        // The && operators bind before ||, so the height is refreshed only when the move crosses
        // the expanded boundary. For example, predState EXPANDED with newState COLLAPSED
        // refreshes, and predState DRAGGING with newState EXPANDED refreshes. EXPANDED to
        // EXPANDED, or COLLAPSED to DRAGGING, does not.
        if (popup.behavior.predState == BottomSheetBehavior.STATE_EXPANDED && newState != BottomSheetBehavior.STATE_EXPANDED || popup.behavior.predState != BottomSheetBehavior.STATE_EXPANDED && newState == BottomSheetBehavior.STATE_EXPANDED) {
            popup.refreshPopupHeight(skipAnim = false)
        }

        // Only DRAGGING, EXPANDED and COLLAPSED produce a status message; every other state yields
        // null and sends no popupStatusChange event.
        val msg = when (newState) {
            BottomSheetBehavior.STATE_DRAGGING -> {
                val sparkBehavior = popup.behavior
                // A drag that starts from the expanded state reports leaving full screen; any
                // other previous state, or a null behavior, reports leaving half screen.
                if (sparkBehavior != null && sparkBehavior.predState == BottomSheetBehavior.STATE_EXPANDED) "leaveFullScreen" else "leaveHalfScreen"
            }
            BottomSheetBehavior.STATE_EXPANDED -> {
                // Only an explicit true locks the sheet: after that it can neither be dragged nor
                // hidden, and the handle is removed from layout. Null or false leaves it movable.
                if (popup.schemaParam.lockVariableHeightExpanded == true) {
                    behavior.setDraggable(false)
                    behavior.setHideable(false)

                    popup.sheetHandleView?.visibility = View.GONE
                }

                // Repeated EXPANDED callbacks send the variable-height event only once, until a
                // COLLAPSED state resets lastHeightState. A missing url or containerId is sent as
                // an empty string.
                if (popup.lastHeightState != BottomSheetBehavior.STATE_EXPANDED) {
                    popup.lastHeightState = BottomSheetBehavior.STATE_EXPANDED
                    val sparkView = popup.sparkFragment?.sparkView
                    if (sparkView?.kitView != null) {
                        val eventMap = JSONObject()
                        eventMap.put("state", "onEnterExpandState")
                        eventMap.put("url", popup.sparkContext?.url ?: "")
                        eventMap.put("container_id", popup.sparkContext?.containerId ?: "")

                        sparkView.kitView?.sendEventByJSON(
                            "onVariableHeightStateChanged",
                            eventMap
                        )
                    }
                }
                "enterFullScreen"
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                // This mirrors the expanded branch: the normal-state event goes out once per
                // change into COLLAPSED and is skipped when the kit view is absent.
                if (popup.lastHeightState != BottomSheetBehavior.STATE_COLLAPSED) {
                    popup.lastHeightState = BottomSheetBehavior.STATE_COLLAPSED
                    val sparkView = popup.sparkFragment?.sparkView
                    if (sparkView?.kitView != null) {
                        val eventMap = JSONObject()
                        eventMap.put("state", "onEnterNormalState")
                        eventMap.put("url", popup.sparkContext?.url ?: "")
                        eventMap.put("container_id", popup.sparkContext?.containerId ?: "")

                        sparkView.kitView?.sendEventByJSON(
                            "onVariableHeightStateChanged",
                            eventMap
                        )
                    }
                }
                "enterHalfScreen"
            }
            else -> null
        }

        if (msg != null) {
            LogUtils.i("SparkActivity", "popup state changed: $msg", popup.sparkContext)
            popup.sparkFragment?.sparkView?.kitView?.sendEvent(
                "popupStatusChange",
                listOf(
                    JSONObject().apply {
                        put("status", msg)
                    }
                )
            )
        }

        // The hidden state dismisses the popup without animation. This runs after the status event
        // and before the inner callbacks are notified.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            popup.popupDismiss(needAnim = false)
        }

        // Inner callbacks are notified last, after the height refresh, locking, events and any
        // dismissal have already run.
        popup.innerSparkPopupCallbacksImpl.onStateChanged(popup, bottomSheet, newState)
    }
}
