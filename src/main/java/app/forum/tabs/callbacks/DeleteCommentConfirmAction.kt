/*
 * Opens a confirm dialog for deleting one of the user's comments and hands the adapter, item and
 * row holder to DeleteConfirmCallback for the confirm press. It records a click event as soon as
 * the dialog is shown, before the user makes any choice.
 */
package app.forum.tabs.callbacks

import androidx.fragment.app.FragmentActivity
import app.userinfo.UserInfoHelper
import com.bytedance.quasavex.design.view.dialogs.DialogHelper
import com.bytedance.picovr.toplayer.R
import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder
import com.quasavex.assistant.forum.databinding.ForumCommentsListItemBinding
import com.quasavex.assistant.forum.ui.fragment.MyCommentAdapter
import com.quasavex.assistantphone.base.bean.v2.MyCommentResult
import com.quasavex.assistat.tracker.TrackData

class DeleteCommentConfirmAction(
    private val adapter: MyCommentAdapter,
    private val item: MyCommentResult.DataBean,
    private val holder: ViewBindingViewHolder<ForumCommentsListItemBinding>,
) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        val cancelContent =
            activity.getString(R.string.forum_homepage_post_delete_popup_content)
        DialogHelper.showSimpleConfirmDialog(
            activity, cancelContent,
            onConfirm = DeleteConfirmCallback(adapter, item, holder, activity)
        )
        // Event building runs inside runCatching, so any failure there is swallowed and never
        // affects the dialog already shown.
        runCatching {
            val trackData = TrackData()
            trackData.bundle.putString("tab_name", "mine")
            trackData.bundle.putString("category_name", "my_comment")
            trackData.setGroupTypePost()
            trackData.setGroupId(item.root?.itemId)
            trackData.setGroupTitle(item.root?.name)
            // A missing root counts as item type 21, so it is tracked as a reply with a reply
            // comment id taken from a null item id. A root of any other type gives reply false and
            // no reply comment id.
            trackData.setReply(
                (item.root?.itemType ?: 21L).toInt() == 21)
            if ((item.root?.itemType ?: 21L).toInt() == 21) {
                trackData.setReplyCommentId(item.root?.itemId)
            }
            trackData.setReplyUid(item.rootUser?.userId)
            trackData.bundle.putString("comment_id", item.comment?.commentId)
            UserInfoHelper.trackEvent(trackData, "click_delete_comment")
        }
    }
}
