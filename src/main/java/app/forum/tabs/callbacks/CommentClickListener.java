/*
 * Click handler for the comment count on a My Posts card. It reads the post's item id and returns
 * when there is none. Otherwise it builds an ArticleInfo with the id, item type, post url and
 * isTop set, then opens it through ArticleOpener with the card's context.
 */
package app.forum.tabs.callbacks;

import android.view.View;

import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistant.forum.databinding.ForumRecommendListItemLayoutBinding;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;

import app.forum.support.ArticleOpener;
import app.forum.url.ForumUrls;

/**
 * The comment count of a My Posts card: opens the post with its comment box asked for.
 */
public final class CommentClickListener implements View.OnClickListener {
    public final MyPostResult.DataBean data;
    public final ForumRecommendListItemLayoutBinding binding;

    public CommentClickListener(MyPostResult.DataBean data, ForumRecommendListItemLayoutBinding binding) {
        this.data = data;
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        MyPostResult.DataBean.ContentBean content = data.getContent();
        String itemId = content == null ? null : content.getItemId();
        // Missing content, a null id or an empty id all end the click without opening anything.
        if (itemId == null || itemId.isEmpty()) {
            return;
        }
        ArticleInfo info = new ArticleInfo();
        info.id = itemId;
        // A post without an item type is opened as type 2.
        info.type = content.getItemType() == null ? 2 : content.getItemType();
        // asks the detail page for the comment box
        info.isTop = true;
        info.schema = ForumUrls.postUrl(itemId);
        ArticleOpener.openArticle(binding.getRoot().getContext(), info);
    }
}
