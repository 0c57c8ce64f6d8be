/*
 * Keeps the comment dialog it was created with and declares itself a
 * MentionEditText.OnMentionInputListener. It defines no methods besides its constructor.
 */
package forum.ui.comment;

import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;
import com.quasavex.assistant.forum.ui.view.MentionEditText;

public final class CommentDialogHolder implements MentionEditText.OnMentionInputListener {
    public final ArticleCommentDialog dialog;

    public CommentDialogHolder(ArticleCommentDialog dialog) {
        this.dialog = dialog;
    }
}
