/*
 * After a layout pass, recomputes the popup behavior's peek height, drag height, thresholds and
 * state from schemaParam, along one of four paths: measured self-adaptive height, non-positive
 * show height, gesture-draggable partial height, or fixed height. It then starts the show
 * animation through animatorParamHandler, deferring it with a post when the height is
 * self-adaptive. All state is read from and written to the shared popup.
 */
package com.bytedance.hybrid.spark.page

import android.view.View
import android.view.ViewTreeObserver
import com.bytedance.hybrid.spark.api.IPopupAnimator
import com.bytedance.lynx.spark.schema.consts.SparkSchemaConst
import com.bytedance.lynx.spark.schema.util.ResUtil

internal class SparkPopupOnGlobalLayoutListener(
    val popup: SparkPopup
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Computed once per layout pass, whatever branch follows; a non-positive value selects the
        // fallback branch below.
        val showHeight =
            SparkPopup.getShowHeight(popup.dialogWindow, popup.activity, popup.schemaParam, popup)
        if (popup.schemaParam.selfAdaptiveHeight) {
            if (popup.preloadSparkViewOnFirstScreen) {
                // Overwrites the schema height with the measured container height, so the show
                // animation below receives the measured value.
                popup.schemaParam.height = popup.popupContainer.measuredHeight
                // Peek stays one below drag, e.g. height 500 and top view 40 give peek 539 and
                // drag 540.
                popup.behavior.peekHeight =
                    popup.schemaParam.height + popup.popupTopViewHeight - 1
                popup.behavior.dragHeight =
                    popup.schemaParam.height + popup.popupTopViewHeight
                popup.refreshPopupHeight(force = true)
            }
        } else {
            if (showHeight <= 0) {
                // Peek must be set before dragHeight is overwritten, since it reads the previous
                // drag height.
                popup.behavior.peekHeight = popup.behavior.dragHeight - 1
                popup.behavior.dragHeight =
                    ResUtil.getRealScreenHeight(popup.dialogWindow) - popup.getCurrentMinMarginTop(
                        4
                    )
                popup.behavior.skipCollapsed = true
                popup.behavior.state = 3
            } else if (popup.schemaParam.dragByGesture && showHeight < popup.schemaParam.dragHeight) {
                // E.g. a top view of 40 and a show height of 300 give peek 340, then clamped.
                val peekHeight = popup.popupTopViewHeight + showHeight
                // 限制在 0 与屏幕真实高度之间
                popup.behavior.peekHeight = if (peekHeight <= 0) {
                    0
                } else {
                    val realScreenHeight =
                        ResUtil.getRealScreenHeight(popup.dialogWindow)
                    if (peekHeight > realScreenHeight) {
                        realScreenHeight
                    } else {
                        peekHeight
                    }
                }
                popup.behavior.dragHeight = popup.schemaParam.dragHeight
                popup.behavior.dragUpThreshold = popup.schemaParam.dragUpThreshold
                // Zero in the schema means derive the value; e.g. drag 800 and peek 340 give 460,
                // then 800 - 272 = 528, and peek-down-close 68.
                popup.behavior.dragDownThreshold = popup.schemaParam.dragDownThreshold.takeIf {
                    it != 0
                } ?: (popup.behavior.dragHeight - popup.behavior.peekHeight)
                popup.behavior.dragDownCloseThreshold =
                    popup.schemaParam.dragDownCloseThreshold.takeIf { it != 0 }
                        ?: (popup.behavior.dragHeight - (popup.behavior.peekHeight * 0.8).toInt())
                popup.behavior.peekDownCloseThreshold =
                    popup.schemaParam.peekDownCloseThreshold.takeIf { it != 0 }
                        ?: (popup.behavior.peekHeight * 0.2).toInt()
                popup.behavior.state = 4
                // Collapsing is skipped exactly when the schema disallows dragging back.
                popup.behavior.skipCollapsed = !popup.schemaParam.dragBack
            } else {
                val peekHeight = popup.popupTopViewHeight + showHeight
                popup.behavior.peekHeight = peekHeight - 1
                popup.behavior.dragHeight = popup.schemaParam.dragHeight
                popup.behavior.skipCollapsed = true
                // Non-zero schema value wins; otherwise the schema's default constant applies.
                popup.behavior.dragDownCloseThreshold =
                    popup.schemaParam.dragDownCloseThreshold.takeIf { it != 0 }
                        ?: SparkSchemaConst.Value.Shape.DEFAULT_DRAG_DOWN_THRESHOLD
                popup.behavior.state = 3
                // Only ever enables dragging here; a non-hideable behavior keeps its current
                // draggable value.
                if (popup.behavior.isHideable) {
                    popup.behavior.draggable = true
                }
            }
        }
        // 自适应高度时先隐藏，布局完成后再执行动画
        if (popup.schemaParam.selfAdaptiveHeight) {
            popup.popupRoot.visibility = View.GONE
            // 保证在onGlobalLayout后执行
            popup.popupContainer.post {
                popup.popupRoot.visibility = View.VISIBLE
                // An empty lambda is passed as the callback, so nothing runs after showing.
                popup.animatorParamHandler.show(
                    popup.sparkContext?.getDependency(IPopupAnimator::class.java),
                    popup.schemaParam.height,
                    {}
                )
            }
        } else {
            popup.animatorParamHandler.show(
                popup.sparkContext?.getDependency(IPopupAnimator::class.java),
                popup.schemaParam.height,
                {}
            )
        }
        // The self-adaptive path already forced a refresh when preloading, so only the
        // fixed-height path refreshes here, without force.
        if (!popup.schemaParam.selfAdaptiveHeight) {
            popup.refreshPopupHeight()
        }
    }
}
