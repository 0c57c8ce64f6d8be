/*
 * Pulls a post id out of a forum post address. It accepts only hierarchical URIs whose host is in
 * ForumUrls.communityHosts and whose path contains '/post/', and returns the path segment that
 * follows 'post'. Any other input, including null or empty strings, gives an empty string.
 */
package app.forum.url;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class PostIdParser {
    public static final Set<String> allowedHosts = CollectionsKt.toSet(ArraysKt.asList(new String[]{"bbs.forum-one.example", "bbs.forum-two.example", "forum-one-test.corp.example", "forum-two-test.corp.example", "assistant-test.corp.example", "test-video.sdk.example", "h5-assistant.forum-one.example", "docs.corp.example", "bbs-tmp.forum-one.example", "tbbs.forum-one.example"}));

    public static final String extractPostId(String postUrl) {
        String postId = "";
        if (TextUtils.isEmpty(postUrl)) {
            return postId;
        }
        Uri parsedUri = Uri.parse(postUrl);
        if (parsedUri.isHierarchical()) {
            String host = parsedUri.getHost();
            ForumUrls forumUrls = ForumUrls.INSTANCE;
            // The host must match an entry exactly, so a subdomain of a listed host does not
            // match.
            if (host == null ? false : ForumUrls.communityHosts.contains(host)) {
                String path = parsedUri.getPath();
                boolean hasPath = false;
                if (!(path == null || path.length() == 0)) {
                    hasPath = true;
                }
                if (hasPath && StringsKt.contains(path, "/post/", false)) {
                    // The segment right after "post" is the id.
                    List<String> segments = parsedUri.getPathSegments();
                    // The first 'post' segment wins. For example, '/hybrid-new/post/123' gives
                    // segments [hybrid-new, post, 123], index 1 and id '123'. A path that ends in
                    // '/post/' has no segment after 'post' and yields an empty string.
                    int index = segments.indexOf("post");
                    if (index >= 0 && index + 1 < segments.size()) {
                        return segments.get(index + 1);
                    }
                }
            }
        }
        return postId;
    }
}
