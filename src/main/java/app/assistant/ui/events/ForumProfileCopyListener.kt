/*
 * Copies the profile's user id to the clipboard when clicked, shows a success toast, then reports
 * a "copy_personal_id" event tagged with the entry point and the activity's tab name. A
 * SecurityException from these steps shows a failure toast instead.
 */
package app.assistant.ui.events

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.stats.ITracker
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.picovr.toplayer.R
import com.quasavex.assistantphone.ui.ForumProfileActivity

class ForumProfileCopyListener(val activity: ForumProfileActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        try {
            val cmb = activity.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip has a null label and its text is activity.profileUserId.
            cmb.setPrimaryClip(ClipData.newPlainText(null, activity.profileUserId))
            GlobalUIManager.showToast(activity.getString(R.string.share_panel_item_copylink_result_toast_success), null, null)
            val tracker = ServiceManager.getService(ITracker::class.java)
            val args = Bundle().apply {
                putString("enter_from", "homepage")
                putString("tab_name", activity.subcategoryName)
            }
            tracker.track("copy_personal_id", args)
        } catch (e: SecurityException) {
            GlobalUIManager.showToast(activity.getString(R.string.share_panel_item_copylink_result_toast_failed), null, null)
        }

    }
}
