/*
 * Handles a tap on the "@" button in the comment dialog. It inserts "@" at the cursor of the
 * dialog's edit text and moves the cursor past it. It then sends an "at_button_click" event
 * through the ITracker service, with a bundle built from the dialog's fields.
 */
package forum.ui.comment;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.ITracker;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;

import app.util.AppUtils2;

//点击了“@”按钮：在光标处插入 @ 并上报埋点
public final class AtButtonClickListener implements View.OnClickListener {
    public final ArticleCommentDialog dialog;

    public AtButtonClickListener(ArticleCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View clickView) {
        ArticleCommentDialog dialog = this.dialog;

        // getSelectionEnd returns -1 when the text has no selection or cursor, and then nothing is
        // inserted.
        int index = dialog.editText.getSelectionEnd();
        if (index != -1) {
            Editable text = dialog.editText.getText();
            // Empty text is set first so that the getText() call below has an editable to insert
            // into.
            if (text == null) {
                dialog.editText.setText("");
            }

            //在光标位置增加 @
            dialog.editText.getText().insert(index, "@");

            //光标后移一位
            dialog.editText.setSelection(index + 1);
        }

        // 数据统计
        Bundle repliedArticleBundle = AppUtils2.makeStringBundle("content_type", "comment");
        // The bundle keys take dialog fields as they stand: hint fills category_name, replyTo
        // fills subcategory_name and content fills tab_name.
        repliedArticleBundle.putString("category_name", dialog.hint);
        repliedArticleBundle.putString("subcategory_name", dialog.replyTo);
        repliedArticleBundle.putString("tab_name", dialog.content);
        //帖子
        repliedArticleBundle.putString("group_type", "post");

        repliedArticleBundle.putString("group_forum", "");
        repliedArticleBundle.putString("group_subforum", "");

        //当前文章
        repliedArticleBundle.putString("group_id", "");
        repliedArticleBundle.putString("group_title", "");
        ArticleInfo articleInfo = dialog.articleInfo;
        // group_id and group_title stay empty strings unless the dialog has an article, which
        // overwrites both.
        if (articleInfo != null) {
            repliedArticleBundle.putString("group_id", articleInfo.id);
            //当前文章标题
            repliedArticleBundle.putString("group_title", articleInfo.content);
        }

        //是否是回复
        repliedArticleBundle.putString("is_reply", "0");
        // is_reply becomes "1" only when commentType equals 21; every other type keeps "0".
        if (dialog.commentType == 21) {
            repliedArticleBundle.putString("is_reply", "1");
        }

        //当前回复评论id
        repliedArticleBundle.putString("reply_comment_id", dialog.cacheKey);
        // The event is sent whether or not the "@" was inserted, with reply_comment_id set to the
        // dialog's cacheKey.
        ITracker service = ServiceManager.getService(ITracker.class);
        service.track("at_button_click", repliedArticleBundle);
    }
}
