/*
 * Opens a hot topic's detail page from the list. First it logs a topic_detail_enter event with the
 * adapter's category and track page, a fixed 'hot_topic' subcategory, and the topic's name, id and
 * recommend flag. Then it builds the topic address from the test-mode host and the topic id and
 * hands it to the URI service.
 */
package app.forum.adapter.listener;

import android.content.Context;
import android.view.View;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.bean.forum.BeanTopicItem;
import com.quasavex.assistat.tracker.TrackData;

import app.bootstrap.TestModeManager;
import app.forum.url.ForumUrls;
import app.util.AppUtils2;

import java.util.Locale;

public final class HotTopicClickListener implements View.OnClickListener {
    public final ForumContentListAdapter adapter;
    public final BeanTopicItem topic;

    public HotTopicClickListener(ForumContentListAdapter adapter, BeanTopicItem topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public final void onClick(View view) {
        String host;
        ForumContentListAdapter adapter = this.adapter;
        BeanTopicItem topic = this.topic;
        TrackData trackData = new TrackData();
        trackData.setCategoryName(adapter.category);
        trackData.setTabName(adapter.trackPage);
        // The subcategory here is always 'hot_topic'. TopicDetailClickListener uses the adapter's
        // own subcategory instead.
        trackData.setSubcategoryName("hot_topic");
        trackData.markListPosition();
        trackData.markClickEnter();
        trackData.setTopicName(topic.getTopicName());
        trackData.setTopicId(topic.getTopicId());
        trackData.setIsRecommend(topic.isRecommend());


        adapter.trackEvent("topic_detail_enter", trackData.build());
        Object[] args = new Object[3];
        args[0] = adapter.category;
        args[1] = adapter.trackPage;
        args[2] = "hot_topic";
        String.format(Locale.getDefault(), "&category_name=%s&tab_name=%s&subcategory_name=%s", args);
        Context context = adapter.mContext;
        String topicId = topic.getTopicId();
        ForumUrls forumUrls = ForumUrls.INSTANCE;
        // Only boe mode switches to the test host. Pre-release mode gets the release host here.
        if (TestModeManager.isBoeMode()) {
            host = "https://community-test.intl.example";
        } else {
            host = "https://community.forum-two.example";
        }
        // The address is host + '/hybrid-new/topic/' + topic id with no query, so id 42 gives
        // host/hybrid-new/topic/42.
        String joined = AppUtils2.joinThreeStrings(new StringBuilder(), host, "/hybrid-new/topic/", topicId);
        IUriService uriService = ServiceManager.getService(IUriService.class);
        // When no URI service is registered, the tap only logs the event.
        if (uriService != null) {
            uriService.handleSchema(context, joined);
        }
    }
}
