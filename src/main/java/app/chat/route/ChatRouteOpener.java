package app.chat.route;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistant.im.model.PicoConversation;

import app.chat.listener.ConversationUpdateListener;

import java.util.Map;

import u.i;
import u.t.m_2;

/**
 * 根据会话信息拼装 RN 的 MessageList 路由并跳转
 *
 */
public final class ChatRouteOpener implements ConversationUpdateListener {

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
        // A null conversation still navigates, with an empty URI, so the router always gets
        // exactly one openUri call.
        if (pc == null) {
            router.openUri("");
            return;
        }

        String conversationId = pc.getConversation().getConversationId();

        // Without a chat profile only the conversation id can be sent, and that id is logged.
        if (pc.getChatProfile() == null) {
            Logger.e("RNRoutePath", "profile is null," + conversationId);
            uri = ImMessageRepository.routeBuilder.buildUrl("MessageList",
                    s.a.e0.a.U0(new i<>("conversationId", conversationId)));
        } else {
            // accountId and chatterId both take the profile account id. A null pushId becomes an
            // empty string, while enterFrom and categoryName go in as they are, null included.
            Map<String, Object> map = m_2.P(new i[]{
                    new i<>("enterFrom", enterFrom),
                    new i<>("accountId", pc.getChatProfile().getAccountId()),
                    new i<>("avatarUrl", pc.getChatProfile().getAvatar()),
                    new i<>("userOnline", pc.getChatProfile().getStatus()),
                    new i<>("conversationName", pc.getChatProfile().obtainDisplayName()),
                    new i<>("conversationId", conversationId),
                    new i<>("chatterId", pc.getChatProfile().getAccountId()),
                    new i<>("unreadMsgNum", pc.getConversation().getUnreadCount()),
                    new i<>("conversationIndex", 1),
                    new i<>("clearStackExceptHome", Boolean.TRUE),
                    new i<>("pushId", pushId == null ? "" : pushId),
                    new i<>("categoryName", categoryName)
            });
            uri = ImMessageRepository.routeBuilder.buildUrl("MessageList", map);
        }
        router.openUri(uri);
    }
}
