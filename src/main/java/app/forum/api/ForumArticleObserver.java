/*
 * Converts a forum article response into an ArticleInfo and passes it, with a status bundle, to an
 * ArticleCallback. A successful response with data gives success and an empty bundle. An
 * unsuccessful or empty response gives code -2 with the whole response serialized as JSON. A
 * stream error gives the HTTP status code and message, or -1 with an empty message for any other
 * error.
 */
package app.forum.api;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.google.gson.Gson;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.Category;

import java.util.List;
import io.reactivex.observers.DisposableObserver;

public class ForumArticleObserver extends DisposableObserver {
    public final ArticleCallback callback;

    public ForumArticleObserver(ArticleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(@NonNull Object o) {
        BaseBean<BeanContentItem> bean = (BaseBean<BeanContentItem>) o;
        if (bean.isSuccess() && bean.getData() != null) {
            BeanContentItem beanContentItem = bean.getData();
            Bundle bundle = new Bundle();
            BeanContentItem.Content content = beanContentItem.getContent();
            ArticleInfo articleInfo = new ArticleInfo();
            // Each ArticleInfo field takes the content or topic value assigned beside it, even
            // where the names differ, such as authorLevel from the app id and remark from the
            // topic id.
            articleInfo.id = content.getItemId();
            articleInfo.type = content.getItemType();
            articleInfo.authorLevel = content.getAppId();
            articleInfo.content = content.getName();
            articleInfo.summary = content.getAbs();
            articleInfo.footer = beanContentItem.getTopicName();
            articleInfo.remark = beanContentItem.getTopicId();
            List<Category> list = beanContentItem.getCategories();
            // Only the first category's id becomes the location; a null or empty list leaves the
            // location unset.
            if (list != null && !list.isEmpty()) {
                articleInfo.location = list.get(0).getCategoryId();
            }

            // The success bundle carries no entries.
            callback.onResult(true, bundle, articleInfo);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("code", -2);
            bundle.putString("msg", "error in JsonUtil.fromJson");
            bundle.putString("body", new Gson().toJson(bean));
            callback.onResult(false, bundle, null);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Logger.e("ForumReqUtil", e.getMessage());
        int code = -1;
        String msg = "";
        // For an HTTP failure such as a 404 response, code becomes 404 and msg becomes the
        // exception message.
        if (e instanceof HttpResponseException) {
            HttpResponseException throwable = (HttpResponseException) e;
            code = throwable.getStatusCode();
            msg = throwable.getMessage();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("msg", msg);
        callback.onResult(false, bundle, null);
    }

    @Override
    public void onComplete() {
        dispose();
    }
}
