/*
 * Implements PicoWebView.StateListener for the article detail page and keeps a final reference to
 * the activity it was created for.
 */
package app.forum.callbacks;

import androidx.annotation.NonNull;

import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistant.hybrid.ui.PicoWebView;

public final class ArticleWebLoadListener implements PicoWebView.StateListener {
    public ArticleWebLoadListener(@NonNull ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @NonNull
    public final ArticleDetailActivity activity;
}
