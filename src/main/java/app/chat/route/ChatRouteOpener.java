/*
 * Turns a PicoConversation into a MessageList route URI and hands it to a UriOpener. When
 * onConversation runs, the values fixed at construction are merged with data read from the
 * conversation and its chat profile. The shared ImMessageRepository.routeBuilder then builds the
 * URI, and the router opens it. A conversation without a profile still opens, carrying only its
 * id.
 */
package app.chat.route;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistant.im.model.PicoConversation;

import app.chat.listener.ConversationUpdateListener;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * 根据会话信息拼装 RN 的 MessageList 路由并跳转
 *
 */
public final class ChatRouteOpener implements ConversationUpdateListener {

    /**
     * Receives each URI built in onConversation.
     */
    public final UriOpener router;
    public final String enterFrom;
    public final String pushId;
    public final String categoryName;

    public ChatRouteOpener(UriOpener router, String enterFrom, String pushId, String categoryName) {
        this.router = router;
        this.enterFrom = enterFrom;
        this.pushId = pushId;
        this.categoryName = categoryName;
    }

    @Override
    public void onConversation(PicoConversation pc) {
        String uri;
        // A null conversation still reaches the router, with an empty URI and no route built.
        if (pc == null) {
            router.openUri("");
            return;
        }

        String conversationId = pc.getConversation().getConversationId();

        // Without a profile the route carries conversationId alone; the error log keeps the id for
        // tracing.
        if (pc.getChatProfile() == null) {
            Logger.e("RNRoutePath", "profile is null," + conversationId);
            uri = ImMessageRepository.routeBuilder.buildUrl("MessageList",
                    MapsKt.mapOf(new Pair<>("conversationId", conversationId)));
        } else {
            // The account id is sent twice, as accountId and chatterId. conversationIndex is
            // always 1, and a null pushId becomes an empty string, while enterFrom and
            // categoryName pass through unchanged.
            Map<String, Object> map = MapsKt.mapOf(new Pair[]{
                    new Pair<>("enterFrom", enterFrom),
                    new Pair<>("accountId", pc.getChatProfile().getAccountId()),
                    new Pair<>("avatarUrl", pc.getChatProfile().getAvatar()),
                    new Pair<>("userOnline", pc.getChatProfile().getStatus()),
                    new Pair<>("conversationName", pc.getChatProfile().obtainDisplayName()),
                    new Pair<>("conversationId", conversationId),
                    new Pair<>("chatterId", pc.getChatProfile().getAccountId()),
                    new Pair<>("unreadMsgNum", pc.getConversation().getUnreadCount()),
                    new Pair<>("conversationIndex", 1),
                    new Pair<>("clearStackExceptHome", Boolean.TRUE),
                    new Pair<>("pushId", pushId == null ? "" : pushId),
                    new Pair<>("categoryName", categoryName)
            });
            uri = ImMessageRepository.routeBuilder.buildUrl("MessageList", map);
        }
        router.openUri(uri);
    }
}
