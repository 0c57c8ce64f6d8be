package app.spark.debug

import android.content.DialogInterface
import android.view.View
import com.bytedance.ies.stark.framework.HybridDevTool

/**
 * The confirm button of the dialog that offers the page debugger: turns the debugger on, so the next
 * click on the page's debug label opens its panel.
 */
class DebugToggleListener(private val view: View) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        HybridDevTool.setEnabled(true)
    }
}
