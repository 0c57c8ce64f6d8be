/*
 * Builds forum web addresses and routes. Category and post pages use a test host in boe mode and a
 * release host otherwise. A post address can take over another link's query, and a web address can
 * be wrapped into a webview route. The collection address comes from UrlConfig, with a built-in
 * fallback. The host sets let other code, such as PostIdParser, recognise forum links.
 */
package app.forum.url;

import app.bootstrap.TestModeManager;
import app.config.url.UrlConfig;
import app.util.AppUtils2;
import java.net.URL;
import java.util.Objects;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ForumUrls {
    public static final ForumUrls INSTANCE = null;

    /**
     * Forum host names collected into a set, which drops any duplicates.
     */
    public static final Set<String> bbsHosts = ArraysKt.toSet(new String[]{"bbs.forum-one.example", "bbs.forum-two.example", "forum-one-test.corp.example", "forum-two-test.corp.example"});
    /**
     * PostIdParser reads post ids only from links on these hosts.
     */
    public static final Set<String> communityHosts = ArraysKt.toSet(new String[]{"community-test.intl.example", "community.forum-two.example"});

    public static final String categoryUrl(String categoryId) {
        String hostname;
        if (TestModeManager.isBoeMode()) {
            hostname = "https://community-test.intl.example";
        } else {
            hostname = "https://community.forum-two.example";
        }
        return AppUtils2.joinThreeStrings(new StringBuilder(), hostname, "/hybrid-new/category/", categoryId);
    }

    public static final String postUrl(String postId) {
        String hostname;
        if ((postId == null || (postId.length() == 0))) {
            // A null or empty id returns a fixed update page instead of a post address.
            return "https://h5-assistant.forum-one.example/update";
        }
        if (TestModeManager.isBoeMode()) {
            hostname = "https://community-test.intl.example";
        } else {
            hostname = "https://community.forum-two.example";
        }
        return AppUtils2.joinThreeStrings(new StringBuilder(), hostname, "/hybrid-new/post/", postId);
    }
    /**
     * 获得帖子地址
     * @param postId 帖子id
     * @param queryUrl 其查询参数加在帖子地址后面的链接
     */
    public static final String postUrlWithQuery(String postId, String queryUrl) {
        // When postId is empty, mainUrl is the update page, so the query is added to that page
        // instead.
        String mainUrl = postUrl(postId);
        String result = null;
        try {
            URL mainUrlParsed = new URL(mainUrl);
            // queryUrl has to be an absolute URL. A null, relative or malformed link throws, and
            // the method then returns mainUrl unchanged.
            URL queryUrlParsed = new URL(queryUrl);

            StringBuilder sb = new StringBuilder();
            sb.append(mainUrlParsed.getProtocol());
            sb.append("://");
            sb.append(mainUrlParsed.getHost());
            // Rebuilding from protocol, host and path leaves out any port, user info and fragment
            // that mainUrl had.
            sb.append(mainUrlParsed.getPath());
            String query = mainUrlParsed.getQuery();
            if (queryUrlParsed.getQuery() != null) {
                // Only the other link's query is taken. A main address with no query and queryUrl
                // '...?a=1' give 'h/p?a=1'. A main query 'x=2' gives 'h/p?x=2&a=1'. If queryUrl
                // has no query, mainUrl's own query is not copied either.
                sb.append(((query == null || query.length() == 0) ? 1 : 0) != 0 ? "?" + queryUrlParsed.getQuery() : mainUrlParsed.getQuery() + "&" + queryUrlParsed.getQuery());
            }
            result = sb.toString();
        } catch (Exception e) {
            // 解析失败时返回原帖子地址
        }
        // result is null only when parsing threw.
        return result != null ? result : mainUrl;
    }

    /**
     * The route that opens a forum address: a web address opens in the web view, a route stays as it is.
     */
    public static final String toSchema(String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            // Uri.encode escapes the whole address, so it travels as a single url parameter. A
            // null or non-web value is returned as it is.
            return "sslocal://webview?url=" + android.net.Uri.encode(url);
        }
        return url;
    }

    public static final String collectionUrl(String userId) {
        String url = UrlConfig.getUrl("my_collection");
        // When UrlConfig returns the update page, it is treated as having no configured collection
        // address, and the built-in template is used.
        if (Objects.equals(url, "https://h5-assistant.forum-one.example/update")) {
            url = "https://community.forum-two.example/hybrid/user/{user_id}/collection";
        }
        // The replacement ignores case, so '{USER_ID}' is replaced as well. An address without the
        // placeholder comes back unchanged.
        return StringsKt.replace(url, "{user_id}", userId, true);
    }
}
