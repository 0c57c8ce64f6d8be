/*
 * Receives the storage permission result for picking photos in the comment dialog. On denial, it
 * shows a toast with the photo permission text. On grant, when the dialog has a reply target, it
 * casts that target to CommentSubmitListener and marks the activity's reloadPending. It dismisses
 * the activity's comment dialog if one is set, clearing dialogShowing. It then sets Fresco as the
 * chooser's image engine and opens the media chooser from the activity, with the activity's
 * current attachments preselected.
 */
package forum.ui.comment;

import com.bytedance.mediachooser.MediaChooserManager;
import com.bytedance.mediachooser.settings.ImageEngineEnum;
import com.bytedance.mediachooser.settings.MediaChooserEnvironment;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.forum.ui.CommentSubmitListener;
import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;
import com.quasavex.assistant.ui.widget.BaseDialog;

import app.permission.PermissionHelper;

//读写权限申请结果：授权后打开图片选择器
public class PhotoPermissionCallback implements PermissionHelper.PermissionCallback {
    public final ArticleCommentDialog dialog;

    @Override
    public void onDenied() {
        GlobalUIManager.showToast(dialog.activity.getString(R.string.content_photo_permission));
    }

    public PhotoPermissionCallback(ArticleCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGranted() {
        ArticleCommentDialog.ReplyTarget replyTarget = dialog.replyTarget;
        // With no reply target, a grant does nothing at all.
        if (replyTarget != null) {
            CommentSubmitListener listener=(CommentSubmitListener) replyTarget;

            listener.activity.reloadPending = true;
            BaseDialog commentDialog = listener.activity.commentDialog;
            if (commentDialog != null) {
                listener.activity.dialogShowing = false;

                commentDialog.dismiss();
            }

            MediaChooserEnvironment environment = MediaChooserEnvironment.INSTANCE;
            // The engine is set on the shared INSTANCE before the chooser is built and opened.
            environment.setIMAGE_ENGINE(ImageEngineEnum.FRESCO);
            MediaChooserManager
                    .inst()
                    .from(listener.activity, "//mediachooser/chooser")
                    .withOriginChooseEnable(true)
                    .withSelectedAttachmentList(listener.activity.mediaAttachments)
                    .withNoGifMode(true)
                    .forResult(3);
        }
    }
}
