// Stand-in for the Spark container SDK's popup: a dialog fragment holding a bottom sheet's parts, its schema and page;
// it is not laid out or animated here.
package com.bytedance.hybrid.spark.page

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.anim.BottomSheetBehavior
import com.bytedance.hybrid.spark.api.IPopupAnimator
import com.bytedance.hybrid.spark.api.InnerSparkPopupCallbacksImpl
import com.bytedance.lynx.spark.schema.model.SparkPopupSchemaParam

open class SparkPopup : DialogFragment() {
    lateinit var behavior: BottomSheetBehavior<FrameLayout>
    lateinit var popupCoordinator: CoordinatorLayout
    lateinit var popupRoot: View
    lateinit var popupContainer: FrameLayout
    var schemaParam = SparkPopupSchemaParam()
    var sparkContext: SparkContext? = null
    var sparkFragment: SparkFragment? = null
    var sheetHandleView: SheetHandleView? = null
    var lastHeightState = 0
    var popupTopViewHeight = 0
    var preloadSparkViewOnFirstScreen = false
    val animatorParamHandler = AnimatorParamHandler()
    val dialogWindow: Window? get() = dialog?.window
    val innerSparkPopupCallbacksImpl: InnerSparkPopupCallbacksImpl get() = popupCallbacks

    /** Sets the sheet's height to what its state shows: the drag height when expanded, else the peek height. */
    fun refreshPopupHeight(force: Boolean = false, skipAnim: Boolean = true) {
        if (!::behavior.isInitialized || !::popupContainer.isInitialized) return
        val height = if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) behavior.dragHeight else behavior.peekHeight
        val params = popupContainer.layoutParams ?: return
        if (force || params.height != height) {
            params.height = height
            popupContainer.layoutParams = params
        }
    }

    fun popupDismiss(needAnim: Boolean) = dismissAllowingStateLoss()

    fun getCurrentMinMarginTop(defaultValue: Int): Int = defaultValue

    /** The sheet's handle bar. */
    class SheetHandleView(context: Context) : View(context) {
        var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    }

    /** Shows the sheet; no animator runs here, so it ends at once. */
    class AnimatorParamHandler {
        fun show(animator: IPopupAnimator?, height: Int, onEnd: () -> Unit) = onEnd()

        @JvmName("showThen")
        fun show(animator: IPopupAnimator?, height: Int, onEnd: kotlin.jvm.functions.Function0<Unit>) {
            onEnd.invoke()
        }
    }

    companion object {
        /** The hosts' popup callbacks, shared by all popups. */
        @JvmStatic
        val popupCallbacks = InnerSparkPopupCallbacksImpl()

        @JvmStatic
        fun getShowHeight(window: Window?, activity: Activity?, schemaParam: SparkPopupSchemaParam, popup: SparkPopup): Int =
            schemaParam.height
    }
}

/** The popup's view-created step that shows the sheet once it is laid out. */
class SparkPopupOnViewCreated2(val popup: SparkPopup)
