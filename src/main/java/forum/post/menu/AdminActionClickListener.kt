/*
 * Runs one admin action chosen from the post detail popup menu. It reads the action at the row's
 * position, takes the activity, menu and item from the listener and closes the popup. If the
 * activity is still alive, it either acts at once or asks for confirmation first. Confirmed
 * actions go through ArticleActionCallback2, wrapped in DeleteConfirmCallbackA for admin actions
 * and in DeleteConfirmCallbackB otherwise, and the two kinds show different dialog texts.
 */
package forum.post.menu

import android.content.Context
import android.view.View
import app.forum.callbacks.ArticleActionCallback2
import app.forum.callbacks.PopupMenuActionListener
import forum.ui.dialog.actions.DeleteConfirmCallbackA
import forum.ui.dialog.actions.DeleteConfirmCallbackB
import com.bytedance.quasavex.design.view.dialogs.DialogHelper
import com.bytedance.picovr.toplayer.R
import com.quasavex.assistant.forum.widget.PostDetailMoreActionPopupMenu
import com.quasavex.assistantphone.bean.forum.BeanAction

class AdminActionClickListener(
    private val adapter: PostDetailMoreActionPopupMenu.AdminActionAdapter,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // With no listener set on the adapter, the click does nothing. The position must be a
        // valid index into adapter.actions.
        adapter.listener?.let { listener ->
            val action = adapter.actions[position]
            // The listener must be a PopupMenuActionListener; any other type throws
            // ClassCastException.
            val callback = listener as PopupMenuActionListener
            val activity = callback.activity
            val popup = callback.menu
            val item = callback.item
            // The popup is dismissed before the activity check, so it closes even when no action
            // follows.
            popup.dismiss()
            // No dialog or action is started on a finishing or destroyed activity.
            if (!activity.isFinishing && !activity.isDestroyed) {
                val type = action.type
                // 撤销类、删除和隐藏操作需要先弹窗确认
                val needConfirm = type == BeanAction.Action.UnRecommend || type == BeanAction.Action.UnGood ||
                    type == BeanAction.Action.UnTop || type == BeanAction.Action.Delete ||
                    type == BeanAction.Action.UnDelete || type == BeanAction.Action.Hide ||
                    type == BeanAction.Action.UnHide
                if (needConfirm) {
                    // The same callback is built for both dialogs; only its wrapper differs.
                    val onConfirm = ArticleActionCallback2(activity, action, item)
                    val applicationContext: Context = activity.applicationContext
                    // The title is used only by the non-admin dialog; the admin dialog is shown
                    // without one.
                    val title = if (action.type == BeanAction.Action.Delete) {
                        applicationContext.getString(R.string.forum_toolbar_menu_delete_popup_title)
                    } else {
                        applicationContext.getString(R.string.admin_dialog_else)
                    }
                    if (action.isAdmin) {
                        val adminContext: Context = activity.applicationContext
                        // 按操作类型的枚举序号选择管理员弹窗文案
                        val content = when (action.type.ordinal) {
                            // These cases depend on declaration order in BeanAction.Action, so
                            // reordering or inserting constants changes which text appears. Any
                            // other ordinal falls back to the generic admin text.
                            1 -> adminContext.getString(R.string.forum_admin_menu_cancel_recommend_popup_content)
                            3 -> adminContext.getString(R.string.forum_admin_menu_cancel_ontop_popup_content)
                            5 -> adminContext.getString(R.string.forum_admin_menu_cancel_essence_popup_content)
                            6 -> adminContext.getString(R.string.forum_admin_menu_delete_popup_content)
                            7 -> adminContext.getString(R.string.forum_admin_menu_cancel_delete_popup_content)
                            8 -> adminContext.getString(R.string.forum_admin_menu_see_only_self_popup_content)
                            9 -> adminContext.getString(R.string.forum_admin_menu_cancel_see_only_self_popup_content)
                            else -> adminContext.getString(R.string.admin_dialog_else)
                        }
                        val cancelText = activity.getString(R.string.forum_toolbar_menu_delete_popup_cancel)
                        val confirmText = activity.getString(R.string.forum_toolbar_menu_delete_popup_confirm)
                        // Only a subtitle is given here, with the same cancel and confirm texts as
                        // the non-admin dialog.
                        DialogHelper.showSimpleConfirmDialog(
                            activity,
                            subtitle = content,
                            negativeBtnText = cancelText,
                            positiveBtnText = confirmText,
                            onConfirm = DeleteConfirmCallbackA(onConfirm),
                        )
                    } else {
                        val userContext: Context = activity.applicationContext
                        // Non-admin users see the same delete text for every type that needs
                        // confirmation, including the undo and hide actions.
                        val content = userContext.getString(R.string.forum_toolbar_menu_delete_popup_content)
                        val cancelText = activity.getString(R.string.forum_toolbar_menu_delete_popup_cancel)
                        val confirmText = activity.getString(R.string.forum_toolbar_menu_delete_popup_confirm)
                        DialogHelper.showSimpleConfirmDialog(
                            activity,
                            title,
                            content,
                            cancelText,
                            positiveBtnText = confirmText,
                            onConfirm = DeleteConfirmCallbackB(onConfirm),
                        )
                    }
                } else {
                    // Every other action type runs immediately, with no dialog.
                    activity.performAdminAction(action, item)
                }
            }
        }
    }
}
