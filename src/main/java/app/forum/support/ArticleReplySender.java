package app.forum.support;

import android.content.Context;
import android.os.Bundle;

import app.forum.api.ArticleCallback;
import app.forum.url.ForumUrls;
import com.quasavex.assistant.forum.bean.ArticleInfo;

public final class ArticleReplySender implements ArticleCallback {
  public final String content;
  public final String articleId;
  public final Context context;

  public ArticleReplySender(String content, String articleId, Context context) {
    this.content = content;
    this.articleId = articleId;
    this.context = context;
  }

  @Override
  public final void onResult(boolean success, Bundle extra, ArticleInfo article) {
    // On failure nothing opens; on success article must be non-null.
    if (success) {
      // The article's post address is the schema that ArticleOpener hands to the URI service.
      article.schema = ForumUrls.postUrl(articleId);
      try {
        // A non-numeric id keeps the previous numericId, while the string articleId below is still
        // set.
        article.numericId = Integer.parseInt(articleId);
      } catch (Exception e) {
        // not a number: the numeric id stays unchanged
      }
      article.id = articleId;
      ArticleOpener.openArticle(context, article);
    }
  }
}
