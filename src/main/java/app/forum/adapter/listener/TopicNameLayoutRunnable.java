/*
 * Chooses between a plain topic-name view and an ellipsizing view. It compares the topic name's
 * drawn width with the width the container leaves beside the tag, minus 24dp, and shows whichever
 * view applies. It reads measured widths, so it has to run after the views are measured. Before
 * that the widths read as 0.
 */
package app.forum.adapter.listener;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;

import app.sport.util.SportUtils;

public final class TopicNameLayoutRunnable implements Runnable {
    public final ForumContentListAdapter adapter;
    public final View container;
    public final TextView tagView;
    public final AppCompatTextView topicNameView;
    public final BeanContentItem item;
    public final AppCompatTextView ellipsisTextView;
    public final String text;

    public TopicNameLayoutRunnable(ForumContentListAdapter adapter, View container, TextView tagView, AppCompatTextView topicNameView, BeanContentItem item, AppCompatTextView ellipsisTextView, String text) {
        this.adapter = adapter;
        this.container = container;
        this.tagView = tagView;
        this.topicNameView = topicNameView;
        this.item = item;
        this.ellipsisTextView = ellipsisTextView;
        this.text = text;
    }

    @Override
    public final void run() {
        ForumContentListAdapter adapter = this.adapter;
        // width left for the topic name beside the tag
        int measuredWidth = (this.container.getMeasuredWidth() - this.tagView.getMeasuredWidth()) - SportUtils.dpToPx(adapter.mContext, 24.0f);
        // The fit test measures the item's topic name, but both views are then given text. For
        // example: container 300px, tag 80px and 24dp at density 2 (48px) leave 172px, so a name
        // 180px wide shows the ellipsis view.
        boolean fits = this.topicNameView.getPaint().measureText(this.item.getTopicName()) <= ((float) measuredWidth);
        // After these two lines exactly one of the two views is visible.
        this.topicNameView.setVisibility(fits ? View.VISIBLE : View.GONE);
        this.ellipsisTextView.setVisibility(fits ? View.GONE : View.VISIBLE);
        this.topicNameView.setText(this.text);
        this.ellipsisTextView.setText(this.text);
    }
}
