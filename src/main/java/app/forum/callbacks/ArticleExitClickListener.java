/*
 * Click handler for leaving the article detail page. It closes the activity and, when the activity
 * has tracking data, records how long the page was open as a stay_page event marked with the icon
 * position.
 */
package app.forum.callbacks;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistat.tracker.TrackData;

/**
 * 文章 退出监听
 */
public final class ArticleExitClickListener implements View.OnClickListener {

    public ArticleExitClickListener(@NonNull ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @NonNull
    public final ArticleDetailActivity activity;

    /**
     * sendBackLikes runs before finishing. A "sign" share URL sets result code 3. Stay time is now
     * minus pageStartTime: 25000 minus 10000 gives 15000 ms.
     */
    @Override
    public final void onClick(View v) {
        ArticleDetailActivity activity = this.activity;
        activity.sendBackLikes();

        final ArticleInfo articleInfo = activity.articleInfo;
        if ("sign".equals(articleInfo.shareUrl)) {
            activity.setResult(3);
        }
        activity.finish();
        // Tracking still works after finish(), because finish only asks for the activity to close;
        // its fields and start time stay readable.
        TrackData trackData = activity.getTrackData();
        if (trackData != null) {
            Bundle bundle = trackData.toBundle();
            bundle.putString("position", "icon");
            bundle.putLong("stay_time", System.currentTimeMillis() - activity.getPageStartTime());
            activity.trackEvent("stay_page", bundle);
        }
    }
}
