/*
 * Receives the result of an article info request for a clicked forum item. On success it rewrites
 * the article's post URL and flags and opens it in the activity. On failure it logs the returned
 * bundle and opens nothing.
 */
package app.main;

import android.os.Bundle;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistantphone.global.main.MainActivity;
import com.quasavex.assistat.tracker.TrackData;

import java.util.Objects;

import app.forum.api.ArticleCallback;
import app.forum.bean.ArticleClickBean;
import app.forum.support.ArticleOpener;
import app.forum.url.ForumUrls;

public final class ArticleInfoCallback implements ArticleCallback {
    public final MainActivity activity;
    public final ArticleClickBean clickBean;

    public ArticleInfoCallback(MainActivity mainActivity, ArticleClickBean articleClickBean) {
        this.activity = mainActivity;
        this.clickBean = articleClickBean;
    }

    @Override
    public final void onResult(boolean success, Bundle bundle, ArticleInfo articleInfo) {
        MainActivity mainActivity = this.activity;
        ArticleClickBean articleClickBean = this.clickBean;
        Objects.requireNonNull(mainActivity);
        if (!success) {
            Logger.d("MainActivity", "onEvent: requestArticleInfoDataV2 failed, " + bundle);
            return;
        }
        // The schema is rebuilt from the clicked item's id, which replaces any schema the article
        // already carried; collect count and top flag are likewise forced before opening.
        articleInfo.schema = ForumUrls.postUrl(articleClickBean.itemId);
        articleInfo.collectCount = 4;
        articleInfo.isTop = false;
        TrackData trackData = new TrackData();
        trackData.setCategoryName(articleClickBean.categoryName);
        trackData.setTabName(articleClickBean.tabName);
        trackData.setGroupTypePost();
        trackData.setGroupId(articleClickBean.itemId);
        ArticleOpener.openArticle(mainActivity, articleInfo);
    }
}
