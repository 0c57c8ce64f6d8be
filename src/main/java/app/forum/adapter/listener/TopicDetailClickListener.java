/*
 * Opens the detail page of the topic a content item belongs to. It logs a topic_detail_enter event
 * with the adapter's category, track page and subcategory and the item's topic name, id and
 * recommend flag. It then opens host + '/hybrid-new/topic/' + id through the URI service, if one
 * is registered.
 */
package app.forum.adapter.listener;

import android.content.Context;
import android.view.View;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistat.tracker.TrackData;

import app.bootstrap.TestModeManager;
import app.forum.url.ForumUrls;
import app.util.AppUtils2;

import java.util.Locale;

public final class TopicDetailClickListener implements View.OnClickListener {
    public final ForumContentListAdapter adapter;
    public final BeanContentItem item;
    public final String position;

    public TopicDetailClickListener(ForumContentListAdapter adapter, BeanContentItem item, String position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {


        ForumContentListAdapter adapter = this.adapter;
        BeanContentItem item = this.item;
        // The constructor argument named position supplies the topic id for the address. The event
        // takes its topic id from item.getTopicId().
        String topicId = this.position;
        TrackData trackData = new TrackData();
        trackData.setCategoryName(adapter.category);
        trackData.setTabName(adapter.trackPage);
        trackData.setSubcategoryName(adapter.subCategory);
        trackData.markListPosition();
        trackData.markClickEnter();
        trackData.setTopicName(item.getTopicName());
        trackData.setTopicId(item.getTopicId());
        trackData.setIsRecommend(item.isRecommend());


        adapter.trackEvent("topic_detail_enter", trackData.build());
        String.format(Locale.getDefault(), "&category_name=%s&tab_name=%s&subcategory_name=%s", new Object[]{adapter.category, adapter.trackPage, adapter.subCategory});
        Context context = adapter.mContext;
        ForumUrls forumUrls = ForumUrls.INSTANCE;
        // Only boe mode picks the test host. For example, id '7' gives host +
        // '/hybrid-new/topic/7'.
        String joined = AppUtils2.joinThreeStrings(new StringBuilder(), TestModeManager.isBoeMode() ? "https://community-test.intl.example" : "https://community.forum-two.example", "/hybrid-new/topic/", topicId);
        IUriService uriService = ServiceManager.getService(IUriService.class);
        // Without a URI service, the tap only logs the event.
        if (uriService != null) {
            uriService.handleSchema(context, joined);
        }
    }
}
