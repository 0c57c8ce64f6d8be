/*
 * Closes the board-choosing dialog when the view it is attached to is clicked, by dismissing the
 * dialog passed in at construction.
 */
package forum.ui.comment;

import android.view.View;

import com.quasavex.assistant.forum.ui.view.ChooseBoardDialog;

public final class BoardDismissClickListener implements View.OnClickListener {
    public final ChooseBoardDialog dialog;

    public BoardDismissClickListener(ChooseBoardDialog dialog) {
        this.dialog = dialog;
    }

    //关闭弹窗
    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
