/*
 * Passes a tap on a content item's action view to the adapter's openArticle with the flag false,
 * with no network or login check.
 */
package app.forum.adapter.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;

public final class ContentActionClickListener implements View.OnClickListener {
    public final ForumContentListAdapter adapter;
    public final BeanContentItem item;
    public final BaseViewHolder holder;

    public ContentActionClickListener(ForumContentListAdapter adapter, BeanContentItem item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // ContentLoginActionListener passes true here. What the flag changes is decided inside
        // openArticle.
        adapter.openArticle(item, holder, false);
    }
}
