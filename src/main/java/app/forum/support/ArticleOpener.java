/*
 * Opens an article by passing its schema to the IUriService from ServiceManager; a null context
 * opens nothing, and otherwise articleInfo must be non-null.
 */
package app.forum.support;

import android.content.Context;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.quasavex.assistant.forum.bean.ArticleInfo;

/**
 * 负责打开文章
 */
public final class ArticleOpener {

    public static final void openArticle(Context context, ArticleInfo articleInfo) {
        if (context == null) {
            return;
        }
        IUriService iUriService = ServiceManager.getService(IUriService.class);
        iUriService.handleSchema(context, articleInfo.schema);
    }
}
