/*
 * On a click in the comment dialog, asks for storage permissions through PermissionHelper with the
 * dialog's activity; a new PhotoPermissionCallback for the dialog handles grant or denial.
 */
package forum.ui.comment;

import android.view.View;

import app.permission.PermissionHelper;
import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;

//选择图片：先申请权限
public final class PhotoPickClickListener implements View.OnClickListener {
    public final ArticleCommentDialog dialog;

    public PhotoPickClickListener(ArticleCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View clickView) {
        ArticleCommentDialog dialog = this.dialog;
        PermissionHelper.requestStoragePermissions(dialog.activity, new PhotoPermissionCallback(dialog));
    }
}
