/*
 * Focuses the comment dialog's edit text and shows the soft keyboard for it. This happens only
 * when the edit text exists and the dialog is neither detached nor hidden, so running it after the
 * dialog goes away does nothing.
 */
package forum.ui.comment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;

//让输入框获取焦点并弹出输入法
public final class ShowInputRunnable implements Runnable {
    public final ArticleCommentDialog dialog;

    public ShowInputRunnable(ArticleCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        ArticleCommentDialog dialog = this.dialog;
        if (dialog.editText != null) {
            if (!dialog.isDetached() && !dialog.isHidden()) {
                // 设置焦点
                dialog.editText.requestFocus();

                //显示输入键盘
                InputMethodManager imm = (InputMethodManager) dialog.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(dialog.editText, 0);
            }
        }
    }
}
