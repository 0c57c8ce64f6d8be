package app.bridge.web;

/**
 * The screen behind a forum page's content.* and view.* bridge calls (ContentBridgeModule).
 */
public interface JsbContentWeb {
    /** content.reply: open the reply box for itemID of itemType, addressed to displayName. */
    void reply(String replyType, int itemType, String itemID, String displayName);

    /** content.report */
    void report();

    /** content.share */
    void share(String url, String title, String description, String image);

    /** content.upsertPost: write or edit the post postId (new when empty). */
    void upsertPost(String postId);

    /** view.togglePostOpBar */
    void toggleOpBar(boolean show);

    /** view.updateItemInfo: the page now shows itemId. */
    void updateItemInfo(String itemId, int itemType);
}
