/*
 * Handles a click on a post's share control. It first records a click_share tracking event built
 * from the adapter's category, tab and subcategory and from the item's position, id, title and
 * topic. It then opens the system share sheet with the post's URL. Sharing needs the adapter's
 * activity and a network connection: without a network a toast is shown, and without an activity
 * only a log line is written. The shared link is the post URL with "/hybrid/" removed and the
 * device's country added as a region query parameter.
 */
package app.forum.adapter.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistat.tracker.TrackData;

import app.sport.util.SportUtils;
import app.forum.url.ForumUrls;
import app.network.util.NetworkUtils2;

import java.util.Locale;

public final class ShareClickListener implements View.OnClickListener {

    public final ForumContentListAdapter adapter;

    public final int position;

    public final BeanContentItem item;

    public final String topic;

    public ShareClickListener(ForumContentListAdapter adapter, int position, BeanContentItem item, String topic) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.topic = topic;
    }

    @Override
    public final void onClick(View v) {
        ForumContentListAdapter adapter = this.adapter;
        int position = this.position;
        BeanContentItem item = this.item;
        String topic = this.topic;

        TrackData trackdata = new TrackData();
        trackdata.setCategoryName(adapter.category);
        trackdata.setTabName(adapter.trackPage);
        // Cell order is one-based, so the item at adapter position 0 is reported as 1.
        trackdata.setCellOrder(position + 1);
        trackdata.setGroupRank(1);
        trackdata.setGroupTypePost();
        trackdata.setPositionList();
        trackdata.setGroupId(item.getContent().getItemId());
        trackdata.setGroupTitle(item.getMainTitle());
        // The subcategory is only set when it is non-empty, and the topic flag is true whenever a
        // topic string is present.
        if (!TextUtils.isEmpty(adapter.subCategory)) {
            trackdata.setSubcategoryName(adapter.subCategory);
        }
        trackdata.setTopic(!TextUtils.isEmpty(topic));
        trackdata.setGroupTopic(topic);
        adapter.trackEvent("click_share", trackdata.toBundle());

        Activity activity = adapter.activity;
        if (activity != null) {
            String itemId = item.getContent().getItemId();
            String postUrl = ForumUrls.postUrl(itemId);
            item.getMainTitle();
            item.getSubTitle();
            item.getPoster();
            // Built but never sent
            TrackData unsentTrackData = new TrackData();
            unsentTrackData.setTabName(adapter.trackPage);
            unsentTrackData.setCategoryName(adapter.category);
            unsentTrackData.setSubcategoryName(adapter.subCategory);
            unsentTrackData.setCellOrder(position + 1);
            unsentTrackData.setGroupRank(1);
            unsentTrackData.setGroupTypePost();
            unsentTrackData.setGroupId(itemId);
            unsentTrackData.setGroupTitle(item.getMainTitle());
            unsentTrackData.setPositionList();
            unsentTrackData.setTopic(!TextUtils.isEmpty(item.getTopicName()));
            unsentTrackData.setGroupTopic(item.getTopicName());
            // The network check runs after the click event has already been tracked, so clicks
            // made while offline are still counted.
            if (!NetworkUtils2.isNetworkAvailable()) {
                SportUtils.showToastResource(activity.getApplicationContext(), R.string.connect_network_error);
                return;
            }
            // An empty post URL ends the click silently, with no share sheet and no toast.
            if (!TextUtils.isEmpty(postUrl)) {
                // Share the non-hybrid page URL with the current region appended
                String shareUrl = postUrl.replace("/hybrid/", "/");
                Uri uri = Uri.parse(shareUrl);
                // Only hierarchical URIs accept query parameters, so an opaque one is shared as
                // the stripped URL with no region. With a device locale in the United States,
                // region=US is appended after any existing query.
                if (uri.isHierarchical()) {
                    Uri.Builder buildUpon = uri.buildUpon();
                    buildUpon.appendQueryParameter("region", Locale.getDefault().getCountry());
                    shareUrl = buildUpon.toString();
                }
                // Sends the link as plain text through a chooser with an empty title.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", shareUrl);
                intent.setType("text/plain");
                activity.startActivity(Intent.createChooser(intent, ""));
            }
            return;
        }
        Logger.i("ContentListAdapter", "gotoShare: no activity or bean");
    }
}
