/*
 * Runnable that shows the user the outcome of a post action. ArticleActionCallback builds it with
 * the action type and a success flag, then posts it on ArticleDetailActivity's handler. run picks
 * a success toast by the action's ordinal, or shows one failure snackbar. It reads only its three
 * final fields and the application context it was given, so it can still run after the activity
 * that triggered it has finished.
 */
package app.forum.callbacks;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistantphone.bean.forum.BeanAction;

import app.ui.widget.ViewUtils;

public final class ActionToastTask implements Runnable {
    @Override
    public final void run() {
        Context ctx = context;
        BeanAction.Action action = ActionToastTask.this.action;
        boolean successful = success;

        Handler handler = ArticleDetailActivity.handler;

        // Any Throwable raised while building or showing the message is caught and dropped, so run
        // never throws into the handler.
        try {
            if (successful) {
                // 按操作类型显示对应的成功提示
                int messageRes;
                // Ordinals 0 to 9 each pair an action with its own success string; for example,
                // ordinal 4 shows the essence success toast.
                switch (action.ordinal()) {
                    case 0:
                        messageRes = R.string.forum_admin_menu_recommend_toast_success;
                        break;
                    case 1:
                        messageRes = R.string.forum_admin_menu_cancel_recommend_toast_success;
                        break;
                    case 2:
                        messageRes = R.string.forum_admin_menu_ontop_toast_success;
                        break;
                    case 3:
                        messageRes = R.string.forum_admin_menu_cancel_ontop_toast_success;
                        break;
                    case 4:
                        messageRes = R.string.forum_admin_menu_essence_toast_success;
                        break;
                    case 5:
                        messageRes = R.string.forum_admin_menu_cancel_essence_toast_success;
                        break;
                    case 6:
                        messageRes = R.string.forum_admin_menu_delete_toast_success;
                        break;
                    case 7:
                        messageRes = R.string.forum_admin_menu_cancel_delete_toast_success;
                        break;
                    case 8:
                        messageRes = R.string.forum_admin_menu_see_only_self_toast_success;
                        break;
                    case 9:
                        messageRes = R.string.forum_admin_menu_cancel_see_only_self_toast_success;
                        break;
                    // Ordinal 11 uses a toolbar mask string instead of an admin one, and returns
                    // right after showing it.
                    case 11:
                        ViewUtils.showToast(ctx, R.string.forum_toolbar_menu_mask_toast_success, 0);
                        return;
                    // Ordinal 10 and any unlisted ordinal show nothing on success.
                    default:
                        return;
                }
                ViewUtils.showToast(ctx, messageRes, 0);
            } else {
                // A failure shows a snackbar with the same text whatever the action type.
                GlobalUIManager.showSnackbar(ctx.getString(R.string.forum_admin_menu_toast_fail));
            }
        } catch (Throwable ignored) {
        }
    }

    public ActionToastTask(@NonNull Context context, @NonNull BeanAction.Action action, boolean success) {
        this.context = context;
        this.action = action;
        this.success = success;
    }

    @NonNull
    public final Context context;
    @NonNull
    public final BeanAction.Action action;
    public final boolean success;
}
