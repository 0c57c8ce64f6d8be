/*
 * Supplies debug hooks to the Spark hybrid container. Tapping debug info on a SparkView opens
 * HybridDevTool's instance panel when the tool is enabled. Otherwise it shows a confirmation
 * dialog: the positive button is handled by DebugToggleListener, and the negative button has no
 * listener, so it only dismisses. Resource info handling is left to the interface's default.
 */
package app.spark.debug

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.bytedance.hybrid.spark.ISparkDebugProvider
import com.bytedance.hybrid.spark.api.IDebugInfoClickListener
import com.bytedance.hybrid.spark.api.IResourceInfoHandler
import com.bytedance.hybrid.spark.page.SparkView
import com.bytedance.ies.stark.framework.HybridDevTool

class SparkDebugProvider : ISparkDebugProvider {
    override fun provideDebugInfoClickListenerProvider(): IDebugInfoClickListener {
        // A new listener instance is created on every call. It holds no state, so instances are
        // interchangeable.
        return DebugInfoClickListener()
    }

    override fun provideResourceInfoHandlerProvider(): IResourceInfoHandler {
        return super.provideResourceInfoHandlerProvider()
    }

    class DebugInfoClickListener : IDebugInfoClickListener {
        override fun onClickDebugInfo(view: View, sparkView: SparkView) {
            // The enabled state is read on each tap, so whether the dialog or the panel appears
            // follows the tool's current state.
            if (!HybridDevTool.isEnable()) {
                AlertDialog.Builder(view.context)
                    .setTitle("提示")
                    .setMessage("是否启用XDebugger调试工具?")
                    .setPositiveButton("确定", DebugToggleListener(view))
                    .setNegativeButton("取消", null)
                    .show()
            } else {
                // Passes the tapped SparkView, so the panel concerns that specific instance.
                HybridDevTool.openInstancePanel(sparkView)
            }
        }
    }
}
