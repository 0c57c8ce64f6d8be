/*
 * Receives a success flag, a result bundle and the parsed article info.
 */
package app.forum.api;

import android.os.Bundle;

import com.quasavex.assistant.forum.bean.ArticleInfo;

public interface ArticleCallback {
    void onResult(boolean success, Bundle result, ArticleInfo articleInfo);
}
