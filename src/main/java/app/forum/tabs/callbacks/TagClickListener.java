/*
 * Builds the topic page url for the first topic of a My Posts card and passes it to the
 * IUriService from ServiceManager, which gets the tapped view's context. Cards with no topics
 * ignore the tap.
 */
package app.forum.tabs.callbacks;

import android.view.View;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder;
import com.quasavex.assistant.forum.ui.fragment.MyPostAdapter;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;
import com.quasavex.assistantphone.bean.forum.BeanTopicItem;

import java.util.List;

import app.util.AppUtils2;
import app.bootstrap.TestModeManager;

/**
 * The topic tag of a My Posts card: opens the page of the post's first topic.
 */
public final class TagClickListener implements View.OnClickListener {
    public final MyPostAdapter adapter;
    public final MyPostResult.DataBean data;
    public final ViewBindingViewHolder holder;

    public TagClickListener(MyPostAdapter adapter, MyPostResult.DataBean data, ViewBindingViewHolder holder) {
        this.adapter = adapter;
        this.data = data;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        List<BeanTopicItem> topics = data.getTopics();
        // Both a null and an empty topic list end here, so topics.get(0) below always has an
        // element.
        if (topics == null || topics.isEmpty()) {
            return;
        }
        // TestModeManager.isBoeMode() picks one of two fixed hosts. The host, the topic path and
        // the first topic's id are joined into one url.
        String url = AppUtils2.joinThreeStrings(new StringBuilder(), TestModeManager.isBoeMode()
                ? "https://community-test.intl.example" : "https://community.forum-two.example",
                "/hybrid-new/topic/", topics.get(0).getTopicId());
        ServiceManager.getService(IUriService.class).handleSchema(view.getContext(), url);
    }
}
