/*
 * Declares the contract a media chooser page fragment must fulfil on top of AbsMediaFragment and
 * the tab interface, covering drag dismissal, album container visibility, adapter and button
 * refresh, preview results and back presses.
 */
package com.bytedance.mediachooser.gallery.page

import android.content.Intent

import com.bytedance.mediachooser.baseui.OnClickActionListener
import com.bytedance.mediachooser.common.ImageChooserConstants
import com.bytedance.mediachooser.monitor.McPerformanceMonitor
import com.bytedance.mediachooser.tab.ITabFragment

abstract class BaseMediaChooserFragment(mediaChooserContext: MediaChooserContext) : AbsMediaFragment(mediaChooserContext), ImageChooserConstants, OnClickActionListener, ITabFragment {

    abstract fun onDragDismiss()

    abstract fun isAlbumContainerVisible(): Boolean
    abstract fun setPerformanceMonitor(mcPerformanceMonitor: McPerformanceMonitor)
    abstract fun refreshAdapter()

    abstract fun updateForPreview(intent: Intent?)

    /**
     * Callers that omit fromPreview get false, so only the preview path needs to pass true.
     */
    abstract fun refreshBtnStatus(b: Boolean, fromPreview: Boolean = false)

    abstract fun onBackPressed()
}
