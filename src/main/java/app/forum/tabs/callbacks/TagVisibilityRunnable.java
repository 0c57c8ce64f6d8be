/*
 * Chooses between the card's single-line topic tag and its full topic tag by measuring the first
 * topic's name against the single-line view's inner width. Both views get the text, so either one
 * can be shown.
 */
package app.forum.tabs.callbacks;

import android.view.View;
import android.widget.TextView;

import com.quasavex.assistant.forum.databinding.ForumRecommendListItemLayoutBinding;
import com.quasavex.assistant.forum.ui.fragment.MyPostAdapter;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;

/**
 * Runs once the card is laid out: shows the topic in the single-line tag when it fits there,
 * else in the full tag.
 */
public final class TagVisibilityRunnable implements Runnable {
    public final ForumRecommendListItemLayoutBinding binding;
    public final MyPostAdapter adapter;
    public final MyPostResult.DataBean data;

    public TagVisibilityRunnable(ForumRecommendListItemLayoutBinding binding, MyPostAdapter adapter, MyPostResult.DataBean data) {
        this.binding = binding;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void run() {
        if (data.getTopics() == null || data.getTopics().isEmpty()) {
            return;
        }
        String name = data.getTopics().get(0).getTopicName();
        TextView single = binding.topicTagSingleline;
        single.setText(name);
        binding.topicTag.setText(name);
        // Room is the width minus the horizontal padding, which only means something after layout.
        // A 200 px view with 12 px padding on each side leaves 176 px, and a name measuring 180 px
        // goes to the full tag.
        int room = single.getWidth() - single.getPaddingLeft() - single.getPaddingRight();
        // A null name counts as fitting, so the single-line tag stays shown.
        boolean fits = name == null || single.getPaint().measureText(name) <= room;
        single.setVisibility(fits ? View.VISIBLE : View.GONE);
        binding.topicTag.setVisibility(fits ? View.GONE : View.VISIBLE);
    }
}
