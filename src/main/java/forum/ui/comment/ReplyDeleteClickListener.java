/*
 * Removes one chosen picture from the comment dialog's picture list. The picture at the given
 * position is captured when the listener is created, and on click its current index is looked up,
 * so earlier removals do not make it delete a neighbour. When a reply target exists, that index is
 * removed from the page's selectedImages and media attachments. It is then removed from the
 * dialog's pics and the adapter, and the picture area is hidden once no pictures remain.
 */
package forum.ui.comment;

import android.view.View;

import com.quasavex.assistant.forum.ui.CommentSubmitListener;
import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;

import java.util.List;
import java.util.Objects;

import app.forum.support.reply.ReplyAttachment;

// 删除已选图片
public class ReplyDeleteClickListener implements View.OnClickListener {
    public final ArticleCommentDialog.PicAdapter holder;
    public final int position;
    private final ReplyAttachment pic;

    public ReplyDeleteClickListener(ArticleCommentDialog.PicAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
        List<ReplyAttachment> pics = holder.dialog.pics;
        // A null list or an out-of-range position leaves pic null, and the click then falls back
        // to the stored position.
        this.pic = pics != null && position >= 0 && position < pics.size() ? pics.get(position) : null;
    }

    @Override
    public void onClick(View view) {
        ArticleCommentDialog.ReplyTarget replyTarget = holder.dialog.replyTarget;
        // position is the current index of the picture this listener was created for, and all
        // lists below are removed at that index.
        int position = this.pic != null && this.holder.dialog.pics != null
                ? this.holder.dialog.pics.indexOf(this.pic) : this.position;
        if (replyTarget != null) {

            // 同步删除页面中已选的图片
            Objects.requireNonNull((CommentSubmitListener) replyTarget);
            // Errors from the page lists are swallowed, so the dialog's own list is still updated
            // afterwards.
            try {
                ((CommentSubmitListener) replyTarget).activity.selectedImages.remove(position);
                ((CommentSubmitListener) replyTarget).activity.mediaAttachments.getMediaAttachments().remove(position);
            } catch (Exception ignored) {
            }
        }

        try {
            // If the picture is no longer in pics, indexOf gives -1, remove throws
            // IndexOutOfBoundsException, and the catch leaves the list and adapter unchanged.
            this.holder.dialog.pics.remove(position);
            this.holder.notifyItemRemoved(position);
        } catch (IndexOutOfBoundsException ignored) {
        }

        List<ReplyAttachment> pics = this.holder.dialog.pics;

        //无图片了
        if (pics == null || pics.isEmpty()) {
            //隐藏图片区
            this.holder.dialog.picAreaRecycler.setVisibility(View.GONE);
        }
    }
}
