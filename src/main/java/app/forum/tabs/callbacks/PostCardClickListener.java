/*
 * Turns a tap on a My Posts card into an ArticleInfo for ArticleOpener and a click event, both
 * built from the card's content and the holder's list position. A card whose content or item id is
 * missing does nothing.
 */
package app.forum.tabs.callbacks;

import android.view.View;

import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistant.forum.ui.fragment.MyPostAdapter;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;
import com.quasavex.assistat.tracker.TrackData;

import app.forum.support.ArticleOpener;
import app.forum.url.ForumUrls;

/**
 * Opens the post of a card in the My Posts list and sends its click event.
 */
public final class PostCardClickListener implements View.OnClickListener {
    public final MyPostAdapter adapter;
    public final MyPostResult.DataBean data;
    public final ViewBindingViewHolder holder;

    public PostCardClickListener(MyPostAdapter adapter, MyPostResult.DataBean data, ViewBindingViewHolder holder) {
        this.adapter = adapter;
        this.data = data;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        MyPostResult.DataBean.ContentBean content = data.getContent();
        // Null content yields a null id, so the check below also covers cards with no content.
        String itemId = content == null ? null : content.getItemId();
        // A post without an id has no page to open.
        if (itemId == null || itemId.isEmpty()) {
            return;
        }
        ArticleInfo info = new ArticleInfo();
        info.id = itemId;
        // A missing item type falls back to 2.
        info.type = content.getItemType() == null ? 2 : content.getItemType();
        info.title = content.getName();
        info.schema = ForumUrls.postUrl(itemId);
        // The holder's adapter position is stored in the category field.
        info.category = holder.getAdapterPosition();
        TrackData trackData = new TrackData();
        trackData.bundle.putString("tab_name", "mine");
        trackData.bundle.putString("category_name", "mypost");
        // Cell order counts from 1, so the card at adapter position 0 is reported as cell 1.
        trackData.setCellOrder(holder.getAdapterPosition() + 1);
        trackData.setGroupTypePost();
        trackData.setGroupId(itemId);
        trackData.setGroupTitle(content.getName());
        trackData.sendClickEvent();
        // The article opens from the adapter's fragment activity, after the click event has been
        // sent.
        ArticleOpener.openArticle(adapter.fragment.getActivity(), info);
    }
}
