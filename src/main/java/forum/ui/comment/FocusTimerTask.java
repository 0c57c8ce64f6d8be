/*
 * Runs after a delay to either bring up the keyboard in the comment dialog or ask the page behind
 * it to reload. When called off the main thread, it reposts itself to the main looper and returns,
 * so the real work happens on the main thread. When the dialog is resumed, it focuses the edit
 * text and shows the soft input; otherwise it calls reloadData on the activity of the dialog's
 * reply target.
 */
package forum.ui.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quasavex.assistant.forum.ui.CommentSubmitListener;
import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;

import java.util.TimerTask;

//延时任务：弹出输入法，或交给页面处理
public class FocusTimerTask extends TimerTask {
    public final ArticleCommentDialog dialog;

    public FocusTimerTask(ArticleCommentDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The timer calls this on its own thread; the views and the page are handled on the main
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this);
            return;
        }
        ArticleCommentDialog dialog = this.dialog;
        // The else branch casts replyTarget to CommentSubmitListener, so any other ReplyTarget
        // type throws ClassCastException there.
        if (dialog.resumed) {
            final View editText = dialog.editText;

            final InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // If no input method service is returned, neither focus nor the keyboard is requested.
            if (imm != null) {
                //设置焦点
                editText.requestFocus();

                //显示输入键盘
                imm.showSoftInput(editText, 0);
            }
        } else {
            ((CommentSubmitListener)dialog.replyTarget).activity.reloadData();
        }
    }
}
