/*
 * Drives the forum's activities under Robolectric against a forum server that setUp seeds with
 * board 7 and user 20002, then checks what each screen shows. Before each test, setUp registers an
 * app id service, starts Fresco and signs an account in, because the report sheet and the more
 * menu need a signed-in user. The tests find views by their shown text across every window root
 * and climb to the nearest clickable parent to tap them. They poll with await while the main
 * looper advances, because the screens fetch off the main thread.
 */
package com.quasavex.assistantphone.base.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.config.IPicoAppInfo;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.bytedance.sdk.account.BDAccountExtraApiImpl;
import com.google.gson.JsonObject;
import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistant.forum.ui.SearchActivity;
import com.quasavex.assistantphone.ui.ForumProfileActivity;
import com.quasavex.assistantphone.ui.WebActivity;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import app.bootstrap.TestModeManager;
import app.forum.url.ForumUrls;
import standin.ForumApi;
import standin.StandIns;

/** The forum screens: the layouts' views are the types the code takes them as. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForumScreensTest {
    /**
     * The forum server each test seeds; its tipOffs list records the reports it receives.
     */
    private ForumApi server;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Loaded with an empty object, then seeded with the one board and one user that the tests'
        // posts name by id.
        server = StandIns.host("forum").api(ForumApi.class);
        server.load(new JsonObject());
        server.addBoard("7", "Games");
        server.addUser("20002", "Mia");
        // tearDown sets this static back to null after each test.
        LaunchApplication.sApplication = app;
        TestModeManager.defaultTestMode = 0;
        // The dynamic proxy answers getAppId with a fixed id and every other method with null, so
        // a method with a primitive return would throw when called.
        ServiceManager.registerService(IPicoAppInfo.class, () -> (IPicoAppInfo) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{IPicoAppInfo.class},
            (proxy, method, a) -> method.getName().equals("getAppId") ? "318091" : null));
        // Guarded so that a later setUp in the same process does not initialize Fresco a second
        // time.
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) {
            com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        }
        // signed in, as the more menu and the report need
        ServiceManager.getService(IServiceLogin.class).init(app, "test", 0);
        BDAccountExtraApiImpl.instance().accountEmailLogin("ana@example.com", "pass-1234", null, null);
        // Drains the main looper so that work the login queued there has run before the test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        LaunchApplication.sApplication = null;
    }

    /** The post's report sheet lists the reasons and sends the one tapped; its more menu offers report and block. */
    @Test
    public void postReportSheetAndMoreMenu() throws Exception {
        // addPost answers the new post's id, which becomes the post_id of the detail route.
        String post = server.addPost("7", "20002", "Best rhythm games", "Share yours");
        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class, new Intent(app, ArticleDetailActivity.class)
            .setData(Uri.parse("sslocal://assistant/forum_article_detail_page?post_id=" + post))).setup().get();
        // The article loads off the main thread; await keeps advancing the looper until the bean
        // is set.
        await(() -> page.getArticleBean() != null);
        // the page's content.report call
        page.report();
        shadowOf(Looper.getMainLooper()).idle();
        // find answers the last match across all windows, so the report sheet's entry is taken
        // over any earlier view with the same text.
        View reason = find("Infringement or plagiarism");
        assertTrue(texts().contains("Misinformation"));
        while (!reason.isClickable()) reason = (View) reason.getParent();
        reason.performClick();
        // The report goes out asynchronously; the count shows that exactly one report reached the
        // server.
        await(() -> server.tipOffs.size() == 1);

        // texts reads every window root, so menu entries shown in a popup or dialog are found as
        // well.
        page.findViewById(com.bytedance.picovr.toplayer.R.id.bottom_more_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts().containsAll(List.of("Report", "Block")));
    }

    /** When the mention page closes, the reply box's field takes the focus and the keyboard again. */
    @Test
    public void replyFieldTakesTheKeyboardWhenTheMentionPageCloses() throws Exception {
        WebActivity page = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class)
            .putExtra("url", ForumUrls.postUrl("7"))).setup().get();
        // Opens the reply box over the page's own selectedImages list; the 300 ms advance lets
        // work scheduled on opening run before the test sets the scene.
        page.showCommentDialog(1, "Author", 2, "7", null, page.selectedImages);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // a draft typed, the focus on the box's send button, the keyboard down
        page.commentDialog.editText.setText("Nice");
        // Moves the focus off the text field, so the test can see it come back.
        assertTrue(page.commentDialog.sendButton.requestFocus());
        android.view.inputmethod.InputMethodManager keyboard = (android.view.inputmethod.InputMethodManager)
            page.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard first, so the final check sees it shown again by the page and not
        // left over from opening.
        keyboard.hideSoftInputFromWindow(page.commentDialog.editText.getWindowToken(), 0);
        // The event carries the name the page reacts to when the mention page closes, the current
        // time and null params.
        com.bytedance.ies.xbridge.event.EventCenter.enqueueEvent(new com.bytedance.ies.xbridge.event.Event(
            "kForumTopicPageWillClose", System.currentTimeMillis(), null));
        await(() -> page.commentDialog.editText.hasFocus() && shadowOf(keyboard).isSoftInputVisible());
    }

    /** A user found by name opens on a tap, and their homepage lists their posts, whose board opens its page. */
    @Test
    public void userSearchOpensAHomepageWithPosts() throws Exception {
        server.addPost("7", "20002", "Best rhythm games", "Share yours");
        com.bytedance.picovr.host.ApiInitializer.init();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)
            .putExtra("key_tab_name", "forum").putExtra("key_category_name", "search").putExtra("key_subcategory_name", "")).setup().get();
        // Switches the search to its Users tab before the query, so the results fill userItems.
        View users = find("Users");
        while (!users.isClickable()) users = (View) users.getParent();
        users.performClick();
        search.inputEditText.setText("Mia");
        // 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search key, which starts the query.
        search.inputEditText.onEditorAction(3);
        await(() -> search.userItems.size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // the app's own router, as MyApplication sets it up
        com.bytedance.router.SmartRouter.init(app);
        com.bytedance.router.SmartRouter.configRouter("pico318091").withOtherSchemes("sslocal");
        // Registered after the search and before the row's tap, so the tap's route goes through
        // the app's own link service.
        ServiceManager.registerService(IUriService.class, com.quasavex.assistantphone.utils.UriServiceImpl::new);
        // The row is found by its post count: the user was given one post before the search, which
        // shows as 1 posts.
        View row = find("1 posts");
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        Intent open = null;
        // Drains the queue of started activities and keeps only the last one started.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) open = next;
        // Robolectric records the intent without launching it, so the test builds the homepage
        // from that intent.
        ForumProfileActivity home = Robolectric.buildActivity(ForumProfileActivity.class, open).setup().get();
        await(() -> texts().contains("Best rhythm games"));
        assertEquals("Mia", home.getBinding().profileUserName.getText().toString());
        // the post's board opens the board's page
        find("Games").performClick();
        // Tapping the board's name starts a page whose url extra must be the board's category url.
        assertEquals(ForumUrls.categoryUrl("7"), shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    /** The visible texts of every window: activities, dialogs and popups. */
    private static List<String> texts() {
        // collect skips invisible views and empty texts.
        List<String> texts = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) collect(windows.getRootView(name), texts, null);
        return texts;
    }

    /**
     * Gathers every shown TextView whose text equals the given one, across all windows, and
     * answers the last one found. contentEquals compares against the CharSequence, so styled text
     * matches too. If nothing matches, the test fails with the text in the message.
     */
    private static View find(String text) {
        List<View> found = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) collect(windows.getRootView(name), new ArrayList<>(), v -> {
            if (text.contentEquals(((TextView) v).getText())) found.add(v);
        });
        assertTrue(text + " not shown", !found.isEmpty());
        return found.get(found.size() - 1);
    }

    /**
     * Walks depth first in child order, and a view that is not VISIBLE hides its whole subtree.
     * Each non-empty TextView's text is added before its children are visited, and each, when
     * given, sees exactly the views whose texts are added.
     */
    private static void collect(View view, List<String> texts, java.util.function.Consumer<View> each) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
            if (each != null) each.accept(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts, each);
        }
    }

    /**
     * Runs up to 100 rounds of a 50 ms sleep and a 50 ms advance of the looper clock, about 5 s in
     * all, before the last assert fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // frames too, so lists lay out what their adapters got
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        // Checked once more, so a condition that first holds after the last round still passes.
        assertTrue(done.getAsBoolean());
    }
}
