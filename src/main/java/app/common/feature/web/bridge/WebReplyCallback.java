package app.common.feature.web.bridge;

/**
 * What a forum page asks of the screen hosting it when the user replies from the page.
 */
public interface WebReplyCallback {
    /** The page asks for the reply box, for a reply of commentType to cacheKey's author. */
    void onReplyRequested(String data, int commentType, String cacheKey, String authorName);

    void onReplyCancelled();

    void onReplyResult(String data, int dataType);
}
