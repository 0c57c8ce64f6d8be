package app.mrc.core

import android.view.View

/**
 * Wires click listeners for the MRC screens.
 */
object ViewUtils {
    @JvmStatic
    fun setOnClick(view: View, listener: View.OnClickListener) {
        view.setOnClickListener(listener)
    }
}
