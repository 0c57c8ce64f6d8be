/*
 * Handles a tap that copies the item's id to the clipboard as plain text, confirms it with a toast
 * and then records a copy event through the tracker service. If copying raises a
 * SecurityException, a failure toast is shown instead, and neither the success toast nor the event
 * is sent.
 */
package app.forum.tabs.callbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.stats.ITracker
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.picovr.toplayer.R
import com.quasavex.assistant.forum.ui.fragment.MyInfoAdapter
import com.quasavex.assistantphone.base.bean.v2.MyInfoItem

class CopyPersonalIdClickListener(
    private val adapter: MyInfoAdapter,
    private val item: MyInfoItem,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = adapter.fragment
        // Without an attached activity, the click does nothing at all, not even a toast.
        val context = fragment.activity ?: return
        try {
            val clipboard =
                context.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val IDValue = item.id
            // The clip gets no label, so only the id text is copied.
            val clip = ClipData.newPlainText(null, IDValue)
            clipboard.setPrimaryClip(clip)
            GlobalUIManager.showToast(
                context
                    .getString(R.string.forum_homepage_copy_toast_success),
                null, null
            )
            ServiceManager.getService(ITracker::class.java).run {
                val bundle = Bundle()
                // These event parameters are fixed, whatever screen the listener is attached to.
                bundle.putString("enter_from", "file_tab")
                bundle.putString("tab_name", "file")
                track("copy_personal_id", bundle)
            }
        } catch (e: SecurityException) {
            GlobalUIManager.showToast(
                context.getString(
                    R.string.share_panel_item_copylink_result_toast_failed
                ),
                null, null
            )
        }
    }
}
