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

    public ReplyDeleteClickListener(ArticleCommentDialog.PicAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ArticleCommentDialog.ReplyTarget replyTarget = holder.dialog.replyTarget;
        if (replyTarget != null) {
            // position is the index captured when this listener was created, and both lists below
            // are removed at that index.
            int position = this.position;

            // 同步删除页面中已选的图片
            Objects.requireNonNull((CommentSubmitListener) replyTarget);
            // The page's selected image and its media attachment are removed together. Any
            // exception is swallowed so the dialog's own list is still updated.
            try {
                ((CommentSubmitListener) replyTarget).activity.selectedImages.remove(position);
                ((CommentSubmitListener) replyTarget).activity.mediaAttachments.getMediaAttachments().remove(position);
            } catch (Exception ignored) {
            }
        }

        // An out-of-range index is ignored, leaving the adapter unchanged.
        try {
            this.holder.dialog.pics.remove(this.position);
            this.holder.notifyItemRemoved(this.position);
        } catch (IndexOutOfBoundsException ignored) {
        }

        // The picture area is hidden once no pictures remain. It is not made visible again here.
        List<ReplyAttachment> pics = this.holder.dialog.pics;

        //无图片了
        if (pics == null || pics.isEmpty()) {
            //隐藏图片区
            this.holder.dialog.picAreaRecycler.setVisibility(View.GONE);
        }
    }
}
