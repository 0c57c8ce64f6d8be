/*
 * Router interceptor that catches routes to the forum post edit page and redirects them.
 * matchInterceptRules compares the URL, reduced by normalizeUrl to host and path, against
 * editPageUrls. onInterceptRoute then sends a logged-out user through login with a
 * RouteOnLoginListener, swallows the route for a logged-in forbidden user, and otherwise opens the
 * new-post URL from UrlConfig through IUriService. Forbidden status comes from ForbiddenChecker's
 * singleton.
 */
package app.forum.support;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.bytedance.router.RouteIntent;
import com.bytedance.router.interceptor.IInterceptor;

import java.util.ArrayList;
import java.util.List;

import app.bootstrap.AppUtils2;
import app.config.url.UrlConfig;
import app.bootstrap.UserSession;

public class ForumPostEditInterceptor implements IInterceptor {
    public static final List<String> editPageUrls = new ArrayList<>();

    static {
        // 论坛编辑页 url
        editPageUrls.add("//assistant/forum_post_edit_page");
    }

    @Override
    public boolean matchInterceptRules(RouteIntent intent) {
        String originUrl = intent.getOriginUrl();
        // An empty or null origin URL is never intercepted.
        if (TextUtils.isEmpty(originUrl)) {
            return false;
        }

        originUrl = normalizeUrl(originUrl);
        return editPageUrls.contains(originUrl);
    }

    /**
     * Returns true on every path, so the original route is never opened from here.
     */
    @Override
    public boolean onInterceptRoute(Context context, RouteIntent intent) {
        boolean userLoggedIn = UserSession.SingletonHolder.instance.isLoggedIn();
        if (!userLoggedIn) {
            // The listener retries the route after login; returning true stops it for now.
            AppUtils2.startLogin3(new RouteOnLoginListener(this, intent, context));
            return true;
        }
        boolean adminEditPage = isAdminEditPage(intent.getOriginUrl());
        // A forbidden user gets nothing opened, yet the route is still consumed.
        if (adminEditPage) {
            return true;
        }
        String url = UrlConfig.buildNewPostUrl("forum");
        // topic_id and topic_name are copied from the original URI; an absent topic_id is passed on
        // as null and an absent topic_name is left out.
        String topicId = intent.getUri().getQueryParameter("topic_id");

        Uri.Builder newPostUriBuilder = UrlConfig.appendQueryParam(url, "topic_id", topicId);
        String topicName = intent.getUri().getQueryParameter("topic_name");
        if (topicName != null) {
            newPostUriBuilder.appendQueryParameter("topic_name", topicName);
        }
        String newPostUrl = newPostUriBuilder.toString();
        IUriService service = ServiceManager.getService(IUriService.class);
        service.handleSchema(context, newPostUrl);
        return true;
    }

    // true when a logged-in, forbidden user opens the post edit page
    public final boolean isAdminEditPage(String originUrl) {
        originUrl = normalizeUrl(originUrl);
        boolean equals = "//assistant/forum_post_edit_page".equals(originUrl);
        return equals && UserSession.SingletonHolder.instance.isLoggedIn()
                && ForbiddenChecker.ForbiddenCheckerHolder.INSTANCE.isForbidden;
    }

    public final String normalizeUrl(String originUrl) {
        Uri uri = Uri.parse(originUrl);
        return "//" + uri.getHost() + uri.getPath();
    }
}
