/*
 * Click handler for the share button on the article page. It always records a click_share event
 * built from the article's id, content and footer. Then, when the network is up and the article
 * has a title, it turns that title into a share link and opens the system chooser with the link as
 * plain text. Without a network it shows a toast instead.
 */
package app.forum.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistantphone.global.R;
import com.quasavex.assistat.tracker.TrackData;

import java.util.Locale;

import app.network.util.NetworkUtils2;
import app.sport.util.SportUtils;

public final class ArticleShareClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        ArticleDetailActivity activity = this.activity;

        TrackData data = activity.getTrackData();
        data.setPositionDetail();
        data.setGroupTypePost();
        data.setGroupId(activity.articleInfo.id);
        data.setGroupTitle(activity.articleInfo.content);
        // The topic flag is true only when footer is non-empty, and the footer text itself is sent
        // as the topic.
        data.setTopic(!TextUtils.isEmpty(activity.articleInfo.footer));
        data.setGroupTopic(activity.articleInfo.footer);
        activity.trackEvent("click_share", data.toBundle());



        if (!NetworkUtils2.isNetworkAvailable()) {
            activity.getApplicationContext();
            GlobalUIManager.showToast(activity.getString(R.string.app_not_network_default_tip), null, null);
        } else if (!TextUtils.isEmpty(activity.articleInfo.title)) {
            String content;
            if (!TextUtils.isEmpty(activity.articleInfo.content)) {
                content = activity.articleInfo.content;
            } else {
                content = "";
            }
            String summary;
            if (!TextUtils.isEmpty(activity.articleInfo.summary)) {
                summary = activity.articleInfo.summary;
            } else {
                summary = "";
            }
            final String title = activity.articleInfo.title;

            if (!NetworkUtils2.isNetworkAvailable()) {
                SportUtils.showToastResource(activity.getApplicationContext(), com.bytedance.picovr.toplayer.R.string.connect_network_error);
            } else if (!TextUtils.isEmpty(title)) {
                // 分享链接去掉 hybrid 路径并附带地区参数
                String realUrl = title.replace("/hybrid/", "/");
                // The title is used as the link. Every "/hybrid/" in it becomes "/", so a path
                // "/hybrid/post" turns into "/post".
                Uri uri = Uri.parse(realUrl);
                // Only a hierarchical URI gets the region query; an opaque one such as a mailto:
                // string is shared unchanged. On a device set to the United States the link gains
                // region=US, joined with & if it already has a query.
                if (uri.isHierarchical()) {
                    Uri.Builder builder = uri.buildUpon();
                    builder.appendQueryParameter("region", Locale.getDefault().getCountry());
                    realUrl = builder.toString();
                }

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, realUrl);
                shareIntent.setType("text/plain");
                // The chooser always opens so the user can pick the target app; its title is
                // empty.
                activity.startActivity(Intent.createChooser(shareIntent, ""));
            }
        }

    }



    public ArticleShareClickListener(@NonNull ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @NonNull
    public final ArticleDetailActivity activity;
}
