/*
 * Exercises the friend and IM services and the React Native friend modules under Robolectric.
 * Friend state is fed in two ways: by JSON pushes handed to FrontierManager, or by a sign-in
 * followed by onUserLogin, which loads friends, blocks and requests from the FriendApi data of the
 * user_api host. Tests read that state back through IFriendService, IConversationService and
 * IMessageService, or through native modules found by name on RnApp's React host. Before each test
 * SelfBridge fixes the IM user as 1001, which shows up in every conversation id. Requests answer
 * on other threads, so await polls the main looper until its condition holds.
 */
package com.quasavex.assistant.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.bytedance.hybrid.spark.page.SparkActivity;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.sdk.account.BDAccountExtraApiImpl;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasavex.assistant.friend.module.RNUserModule;
import com.quasavex.assistant.settings.CommonSettings;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.global.main.MainActivity;
import com.quasavex.assistantphone.ui.ForumProfileActivity;
import com.quasavex.assistantphone.ui.WebActivity;
import com.quasavex.assistantphone.usercenter.AccountSettings;

import java.time.Duration;

import org.json.JSONObject;

import standin.ForumApi;
import standin.FriendApi;
import standin.StandIns;

import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.im.core.client.AbsImClientBridge;
import com.bytedance.im.core.client.IExtendMsgHandler;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.queue.http.HttpCallback;
import com.bytedance.im.core.internal.queue.http.HttpRequest;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.MessageType;
import com.bytedance.mpaas.wschannel.FrontierManager;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.config.IPicoAppInfo;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.quasavex.assistant.friend.service.IFriendService;
import com.quasavex.assistant.im.model.PicoConversation;
import com.quasavex.assistant.im.service.IConversationService;
import com.quasavex.assistant.im.service.IMessageService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.android.gaia.activity.slideback.ActivityStack;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.quasavex.assistant.friend.module.RNFriendModule;

import org.robolectric.Robolectric;

import app.assistant.feature.rn.host.ReactHost;
import app.chat.listener.MessageListener;
import app.chat.route.ChatRouteOpener;
import app.policy.PrivacyPolicyManager;

/** Friends, blocked users and chat messages as the friend and IM services keep them and the friend server gives them; forum links. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FriendTest.RnApp.class)
public class FriendTest {

    /**
     * Runs before each test. Despite its name it signs no one in: it only installs the IM bridge
     * and an app info service. The static signIn(String) does the real sign-in.
     */
    @Before
    public void signIn() {
        // Set before any conversation is made; ids such as "0:1:42:1001" carry the bridge's uid
        // 1001.
        IMClient.inst().setAbsBridge(new SelfBridge());
        // the app info service needs MyApplication
        ServiceManager.registerService(IPicoAppInfo.class, () -> (IPicoAppInfo) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IPicoAppInfo.class}, (proxy, method, args) -> ""));
    }

    /**
     * Delivers the JSON as a received channel message in UTF-8. The channel, service and method
     * values are fixed, so every push here is routed the same way.
     */
    private static void push(String json) throws Exception {
        FrontierManager.inst().onReceiveMsg(WsChannelMsg.Builder.create(1).setService(4).setMethod(1)
                .setPayload(json.getBytes(StandardCharsets.UTF_8)).build());
    }

    @Test
    public void friendPushesAddBlockAndRemoveFriends() throws Exception {
        IFriendService friends = ServiceManager.getService(IFriendService.class);
        // Friend state starts with onUserLogin; onUserLogout at the end clears the list and leaves
        // the flow null.
        friends.onUserLogin(RuntimeEnvironment.getApplication());
        // The pushes carry their target in two forms, data.target_user_id or a top-level user_id;
        // after these two, 42 and 43 are both friends, so the size is 2.
        push("{\"msg_type\":\"214\",\"data\":{\"target_user_id\":\"42\"}}");
        push("{\"msg_type\":\"202\",\"user_id\":\"43\"}");
        assertTrue(friends.isFriend("42"));
        assertEquals(2, friends.getFriends().size());
        // 219: an offline status becomes status 2 with its time on the friend's profile
        push("{\"msg_type\":\"219\",\"user_id\":\"43\",\"time_stamp\":1700,\"data\":{\"account_id\":\"43\",\"status\":0}}");
        assertEquals(Integer.valueOf(2), friends.getProfileFromCache("43").getStatus());
        assertEquals(Long.valueOf(1700), friends.getFriendFlow().getValue().get("43").getLastOnlineInSeconds());
        // After this push 43 is blocked, yet it stays in the friend list, which is why one friend
        // remains at the end.
        push("{\"msg_type\":\"215\",\"data\":{\"target_user_id\":\"43\"}}");
        assertTrue(friends.isBlock("43"));
        // These two pushes undo the block on 43 and drop 42 as a friend, as the next asserts show.
        push("{\"msg_type\":\"216\",\"data\":{\"target_user_id\":\"43\"}}");
        push("{\"msg_type\":\"203\",\"user_id\":\"42\"}");
        assertFalse(friends.isBlock("43"));
        assertFalse(friends.isFriend("42"));
        // bad JSON, a blank id and a 213 without data change nothing
        push("{not json");
        push("{\"msg_type\":\"202\",\"user_id\":\" \"}");
        push("{\"msg_type\":\"213\"}");
        assertEquals(1, friends.getFriends().size());
        friends.onUserLogout();
        assertTrue(friends.getFriends().isEmpty());
        // After logout getFriendFlow returns null, so its callers must handle null.
        assertNull(friends.getFriendFlow());
    }

    @Test
    public void sentTextAndCardAreStoredInTheirConversation() {
        IConversationService conversations = ServiceManager.getService(IConversationService.class);
        IMessageService messages = ServiceManager.getService(IMessageService.class);
        List<PicoConversation> created = new ArrayList<>();
        // The callback has already run when this returns, since created.get(0) is read right
        // after.
        conversations.getOrCreateConversationByAccountId("42", created::add);
        String id = created.get(0).getConversation().getConversationId();
        // The id holds the peer's account 42 and the bridge's uid 1001.
        assertEquals("0:1:42:1001", id);
        List<Message> sent = new ArrayList<>();
        List<Boolean> updates = new ArrayList<>();
        MessageListener listener = new MessageListener() {
            @Override public void onMessage(Message msg) { sent.add(msg); }
            @Override public void onMessageUpdated(Message msg, boolean ok) { updates.add(ok); }
        };
        messages.sendTextMessage(id, "hello", listener);
        // Empty text is still sent and stored, which makes two stored messages and leaves "" as
        // the conversation's last message.
        messages.sendTextMessage(id, "", listener);
        List<Message> stored = messages.getAllMessageList(id);
        assertEquals(2, stored.size());
        assertEquals(sent.get(0).getUuid(), stored.get(0).getUuid());
        assertEquals(MessageType.MESSAGE_TYPE_TEXT.getValue(), stored.get(0).getMsgType());
        assertEquals("", stored.get(1).getContent());
        assertEquals("", conversations.getConversationByAccountId("42").getLastMessage());
        // a message to a conversation that was never made fails and is not stored
        messages.sendTextMessage("0:1:7:1001", "lost", listener);
        // The last update reports false for the unknown conversation, and nothing is stored under
        // its id.
        assertEquals(Boolean.FALSE, updates.get(updates.size() - 1));
        assertTrue(messages.getAllMessageList("0:1:7:1001").isEmpty());
        // An account id that is not a number makes the callback receive null, so created's second
        // entry is null.
        conversations.getOrCreateConversationByAccountId("not a uid", created::add);
        assertNull(created.get(1));
        // the chat page is opened by a MessageList schema naming the conversation, or by "" without one
        List<String> uris = new ArrayList<>();
        // Each URI string the opener builds goes to uris::add.
        ChatRouteOpener opener = new ChatRouteOpener(uris::add, "friend_list", null, "message");
        opener.onConversation(created.get(0));
        // A null conversation yields "" rather than a URI, as asserted below.
        opener.onConversation(null);
        // The first URI is an rnview_page link whose routeName is MessageList and whose
        // conversationId is the id created above.
        android.net.Uri uri = android.net.Uri.parse(uris.get(0));
        assertEquals("rnview_page", uri.getHost());
        assertEquals("MessageList", uri.getQueryParameter("routeName"));
        assertEquals(id, uri.getQueryParameter("conversationId"));
        assertEquals("", uris.get(1));
    }

    @Test
    public void audioMessagePlaysFromItsFileUntilStopped() throws Exception {
        IConversationService conversations = ServiceManager.getService(IConversationService.class);
        IMessageService messages = ServiceManager.getService(IMessageService.class);
        List<PicoConversation> created = new ArrayList<>();
        conversations.getOrCreateConversationByAccountId("77", created::add);
        String id = created.get(0).getConversation().getConversationId();
        java.io.File file = java.io.File.createTempFile("rec_", ".wav");
        // Registers the file with ShadowMediaPlayer with a duration of 1000 ms and no preparation
        // delay, so a MediaPlayer can prepare it.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(file.getAbsolutePath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        List<Message> sent = new ArrayList<>();
        messages.sendAudioMessage(id, file.getAbsolutePath(), "1", new MessageListener() {
            @Override public void onMessage(Message msg) { sent.add(msg); }
            @Override public void onMessageUpdated(Message msg, boolean ok) { }
        });
        String uuid = sent.get(0).getUuid();
        assertEquals(MessageType.MESSAGE_TYPE_AUDIO.getValue(), messages.getAllMessageList(id).get(0).getMsgType());
        List<String> events = new ArrayList<>();
        app.chat.listener.PairListener playback = new app.chat.listener.PairListener() {
            @Override public void onPairAdded(String c, String m) { events.add("start " + m); }
            @Override public void onPairRemoved(String c, String m) { events.add("end " + m); }
        };
        // Playback reports start and stop through the listener with the message's uuid, in that
        // order.
        messages.playAudioMessage(id, uuid, playback);
        messages.stopPlayVoice(id, uuid, null);
        assertEquals(java.util.Arrays.asList("start " + uuid, "end " + uuid), events);
        // once the file is gone, the message has no audio to check or play
        file.delete();
        List<Boolean> exists = new ArrayList<>();
        messages.checkAudioFileExists(id, uuid, exists::add);
        messages.playAudioMessage(id, uuid, playback);
        assertEquals(Boolean.FALSE, exists.get(0));
        assertEquals("end " + uuid, events.get(2));
    }

    /** After sign-in the friend service syncs friends, requests and blocks from the friend server; the Friends tab's modules answer them. */
    @Test
    public void friendsTabListsFriendsRequestsAndBlocksFromTheServer() throws Exception {
        // The returned user id is the key of this user's relations in the FriendApi data.
        String me = signIn("ann@example.com");
        // load takes a profile map by account id and a relation map by user id: friends 43 and 44,
        // a block on 46, and an unread request from 45.
        StandIns.host("user_api").api(FriendApi.class).load(
                json("{'43':{'nick_name':'Bob'},'44':{'nick_name':'Cat'},'45':{'nick_name':'Dan'},'46':{'nick_name':'Eve'}}"),
                json("{'" + me + "':{'friends':['43','44'],'blocks':['46'],'applications':[{'from_id':'45','remark':'hi','read_mark':'0'}]}}"));
        IFriendService friends = ServiceManager.getService(IFriendService.class);
        // as the IM start does once the user is signed in
        friends.onUserLogin(RuntimeEnvironment.getApplication());
        // Loading after onUserLogin answers on other threads, so the test waits until both friends
        // are listed.
        await(() -> friends.getFriends().size() == 2);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FriendFragment tab = new FriendFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The tab's React component id is "Friend".
        assertEquals("Friend", tab.mComponentId);
        List<Object> answers = new ArrayList<>();
        // The three answers go into one list, and the indexes 0, 1 and 2 below assume that they
        // arrive in call order.
        friendModule().getFriendList(false, 0, answers(answers));
        ((RNUserModule) module("UserModule")).getBlockedByMeList(answers(answers));
        friendModule().getFriendApplyInfo(answers(answers));
        await(() -> answers.size() == 3);
        // Friends are listed in the server's order, 43 (Bob) then 44.
        List<?> listed = (List<?>) answer(answers, 0).get("data");
        assertEquals("Bob", ((java.util.Map<?, ?>) listed.get(0)).get("nick_name"));
        assertEquals("44", ((java.util.Map<?, ?>) listed.get(1)).get("account_id"));
        assertEquals(java.util.Collections.singletonList("46"), answer(answers, 1).get("data"));
        // ReadableMap numbers come back as doubles, so one unread request reads 1.0.
        assertEquals(1.0, ((java.util.Map<?, ?>) answer(answers, 2).get("data")).get("unreadCount"));
        friends.onUserLogout();
    }

    /** On a forum user's homepage add friend shows once the profile arrives; block from the more menu reaches the friend server, whose profile then shows the user blocked. */
    @Test
    @Config(application = MyApplication.class)
    public void blockFromHomepageReachesTheServer() throws Exception {
        signIn("ann@example.com");
        // User 47 exists on the forum host and as a friend profile, with no relation data for
        // anyone.
        StandIns.host("forum").api(ForumApi.class).addUser("47", "Finn");
        StandIns.host("user_api").api(FriendApi.class).load(json("{'47':{'nick_name':'Finn'}}"), new JsonObject());
        ForumProfileActivity page = Robolectric.buildActivity(ForumProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForumProfileActivity.class).putExtra("uid", "47")).setup().get();
        View addFriend = page.findViewById(com.quasavex.assistantphone.global.R.id.btn_add_friend);
        // The add-friend button shows only once the profile has loaded, so the test waits for it.
        await(addFriend::isShown);
        // On another user's page this button opens the menu whose items are tapped next.
        page.findViewById(com.quasavex.assistantphone.global.R.id.edit_profile_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picks the blacklist item, then confirms in its popup; both are found by their text in
        // any window.
        tap(page.getString(com.bytedance.picovr.toplayer.R.string.forum_toolbar_menu_title_blacklist));
        tap(page.getString(com.bytedance.picovr.toplayer.R.string.forum_toolbar_menu_blacklist_popup_title_add));
        View blocked = page.findViewById(com.quasavex.assistantphone.global.R.id.ll_block_user);
        // Once the server records the block, the blocked bar shows and the add-friend button
        // hides.
        await(blocked::isShown);
        assertFalse(addFriend.isShown());
    }

    /** Board and article links open their forum pages in the app; the reply box's @ there opens the mention popup. */
    @Test
    @Config(application = MyApplication.class)
    public void forumLinksOpenTheirPagesInTheApp() throws Exception {
        // the forum host is one the settings server lets open in the app
        ((ISettings) SettingsManager.obtain(CommonSettings.class)).updateSettings(new SettingsData(
                new JSONObject().put("open_in_app_h5_host_list", "[{\"host\":\"community.forum-two.example\"}]"), null));
        Application app = RuntimeEnvironment.getApplication();
        // Set directly on the singleton before MainActivity starts.
        PrivacyPolicyManager.InstanceHolder.instance.privatePolicyEnabled = true;
        String[] links = {"sslocal://assistant/forum_plate_detail_page?category_id=7", "sslocal://assistant/forum_article_detail_page?post_id=12"};
        List<String> opened = new ArrayList<>();
        for (String link : links) {
            // Each deep link goes through MainActivity into WebActivity with a url extra:
            // category_id 7 becomes /category/7 and post_id 12 becomes /post/12.
            Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
            opened.add(next.getStringExtra("url"));
        }
        assertEquals(java.util.Arrays.asList("https://community.forum-two.example/hybrid-new/category/7",
            "https://community.forum-two.example/hybrid-new/post/12"), opened);
        WebActivity post = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "https://community.forum-two.example/hybrid-new/post/12")).setup().get();
        post.showCommentDialog(1, "Mia", 2, "12", null, null);
        // Idling lets the dialog finish showing before its edit text is used.
        shadowOf(Looper.getMainLooper()).idle();
        post.commentDialog.editText.requestFocus();
        post.commentDialog.editText.getText().insert(0, "@");
        // idleFor moves the clock 200 ms, so work posted with a delay after typing "@" runs and
        // starts the mention popup as a SparkActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(SparkActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The chat page sends text through the friend module; without a conversation it answers -1. */
    @Test
    public void chatPageSendsTextThroughTheFriendModule() {
        // The Friends tab is added first, as in the other module tests that call friendModule.
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, new FriendFragment()).commitNow();
        List<PicoConversation> created = new ArrayList<>();
        ServiceManager.getService(IConversationService.class).getOrCreateConversationByAccountId("52", created::add);
        String id = created.get(0).getConversation().getConversationId();
        List<Object> answers = new ArrayList<>();
        // A null text is sent as "", and the answer's data is the new message's uuid; an empty
        // conversation id answers with code -1.
        friendModule().sendTextMessage(id, null, answers(answers));
        friendModule().sendTextMessage("", "hi", answers(answers));
        Message sent = ServiceManager.getService(IMessageService.class).getAllMessageList(id).get(0);
        assertEquals("", sent.getContent());
        assertEquals(sent.getUuid(), answer(answers, 0).get("data"));
        assertEquals(-1, code(answers, 1));
    }

    /** Stopping a voice message answers the chat page, with -1 when an id is missing. */
    @Test
    public void stoppingAVoiceAnswersTheChatPage() {
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, new FriendFragment()).commitNow();
        List<Object> answers = new ArrayList<>();
        // "c1" and "m1" were never created, yet the answer's code is 0; only the empty
        // conversation id gets -1.
        friendModule().stopPlayVoice("c1", "m1", answers(answers));
        friendModule().stopPlayVoice("", "m1", answers(answers));
        assertEquals(0, code(answers, 0));
        assertEquals(-1, code(answers, 1));
    }

    /** Signs the user in through the app's sign-in service; the session token goes to the hosts the settings server names. */
    private static String signIn(String email) throws Exception {
        ((ISettings) SettingsManager.obtain(AccountSettings.class)).updateSettings(new SettingsData(
                new JSONObject().put("share_login_token_list", "[\"127.0.0.1\"]"), null));
        IServiceLogin login = ServiceManager.getService(IServiceLogin.class);
        // The service is initialised before the login it reports on.
        login.init(RuntimeEnvironment.getApplication(), "test", 0);
        BDAccountExtraApiImpl.instance().accountEmailLogin(email, "pass-1234", null, null);
        // The login result is posted to the main looper, so idling it lets getUserId return the
        // new user.
        shadowOf(Looper.getMainLooper()).idle();
        return login.getUserId();
    }

    /** Runs the main looper until done holds: the app's requests answer on other threads. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 300 passes of 10 ms (about 3 s); the final assertTrue fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps the view showing the text in any window (the bottom sheets are dialogs). */
    private static void tap(String text) {
        // WindowManagerGlobal lists every root view, dialogs included, so text in a bottom sheet
        // is found.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        ArrayList<View> found = new ArrayList<>();
        for (String name : windows.getViewRootNames()) {
            windows.getRootView(name).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        // The first match is used; with none, get(0) throws.
        View view = found.get(0);
        // The match is often a label, so the loop climbs to its first clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject json(String text) {
        // Single quotes become double quotes so the test JSON needs no escapes; an apostrophe
        // inside a value would be changed as well.
        return JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
    }

    private static RNFriendModule friendModule() {
        return (RNFriendModule) module("PicoFriendModule");
    }

    private static Object module(String name) {
        // Requires the running application to be a ReactApplication, as RnApp is.
        ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
        return host.getReactInstanceManager().getNativeModule(name);
    }

    private static java.util.Map<String, Object> answer(List<Object> answers, int i) {
        return ((ReadableMap) answers.get(i)).toHashMap();
    }

    private static int code(List<Object> answers, int i) {
        // The code comes back as a Number, a double in a ReadableMap, so intValue turns 0.0 into
        // 0.
        return ((Number) answer(answers, i).get("code")).intValue();
    }

    /**
     * resolve stores the answer itself, while reject stores only the code string; answer() casts
     * entries to ReadableMap, so it can read only resolved entries.
     */
    private static Promise answers(List<Object> into) {
        return new Promise() {
            @Override public void resolve(Object value) { into.add(value); }
            @Override public void reject(String code, String message) { into.add(code); }
        };
    }

    /** The application as MyApplication sets it up for React pages: the running application, the activity stack and the React host. */
    public static final class RnApp extends android.app.Application implements ReactApplication {
        /**
         * One host per application, returned by every getReactNativeHost call.
         */
        private final ReactHost host = new ReactHost(this);

        @Override
        public void onCreate() {
            super.onCreate();
            // The launch code reads sApplication, so it has to point at this application.
            com.bytedance.mpaas.app.LaunchApplication.sApplication = this;
            ActivityStack.init(this);
        }

        @Override
        public ReactNativeHost getReactNativeHost() {
            return host;
        }
    }

    /** The signed-in IM user, 1001. */
    static final class SelfBridge extends AbsImClientBridge {
        /**
         * This uid is the 1001 found at the end of every conversation id.
         */
        @Override public long getUid() { return 1001L; }
        @Override public boolean canShowConversation(Conversation c) { return true; }
        @Override public int getAppId() { return 0; }
        @Override public String getDeviceId() { return ""; }
        @Override public IExtendMsgHandler getExtendMsgHandler() { return null; }
        @Override public int getImAppId() { return 0; }
        @Override public String getSecUid() { return ""; }
        @Override public String getToken() { return ""; }
        @Override public boolean isMainProcess() { return true; }
        /**
         * The network counts as available while the socket does not count as connected.
         */
        @Override public boolean isNetAvailable() { return true; }
        @Override public boolean isWsConnected() { return false; }
        @Override public void onIMInitPageResult(int i, long f, long t) { }
        @Override public void onIMInitResult(int i, int s) { }
        @Override public void onLocalPush(List<Message> m) { }
        @Override public void onPullMsg(int i, int r) { }
        @Override public void onTokenInvalid(int i) { }
        /**
         * Both send methods do nothing, so no message leaves the process.
         */
        @Override public void send(int i, long s, String m, byte[] p) { }
        @Override public void sendHttp(HttpRequest r, HttpCallback c) { }
    }
}
