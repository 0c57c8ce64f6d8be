/*
 * Calls the forum API through the app's BbsService and helpers against a seeded forum server and
 * reads the answers back through the app's beans; later tests open the forum screens and web pages
 * under Robolectric. Before each test, setUp seeds board 7 and users 10001 and 20002, builds a
 * fresh service and registers the app id. tearDown puts forum.host back to the server's base url,
 * because several tests point it where calls fail. The helpers detail and item build item
 * parameters of type 2, and await polls the main looper for screens that fetch off the main
 * thread.
 */
package com.quasavex.assistantphone.base.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.hybrid.spark.SparkContext;
import com.bytedance.hybrid.spark.SparkContextTransferStation;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.config.IPicoAppInfo;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.picovr.apilayer.login.LoginFlowListener;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.bytedance.router.SmartRouter;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistant.forum.ui.ForumBoardDetailActivity;
import com.quasavex.assistant.forum.ui.SearchActivity;
import com.quasavex.assistant.forum.ui.fragment.H5ForumFragment;
import com.quasavex.assistant.forum.ui.fragment.PostProfileFragment;
import com.quasavex.assistantphone.ui.ForumProfileActivity;
import com.quasavex.assistantphone.ui.WebActivity;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.google.android.material.tabs.TabLayout;

import com.bytedance.retrofit2.SsResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.base.bean.v2.CreateCommentParamBean;
import com.quasavex.assistantphone.base.bean.v2.CreateCommentResultBean;
import com.quasavex.assistantphone.base.bean.v2.ItemCommonParamBean;
import com.quasavex.assistantphone.base.bean.v2.MyCommentResult;
import com.quasavex.assistantphone.base.bean.v2.MyPostParam;
import com.quasavex.assistantphone.base.bean.v2.NaviOpenAction;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;
import com.quasavex.assistantphone.base.bean.v2.TipOffParamBean;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.BeanUserItem;

import kotlin.Unit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.client.forum.media.upload.UploaderObservable;
import app.bootstrap.AppUtils2;
import app.bootstrap.TestModeManager;
import app.forum.support.AdminState;
import app.forum.support.AdminStatusObserver;
import app.forum.support.ForumPostEditInterceptor;
import app.forum.support.reply.ReplyAttachment;
import app.forum.style.AppUtilsKt;
import app.forum.url.ForumUrls;
import app.network.api.ApiServiceFactory;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import standin.ForumApi;
import standin.StandIns;

/** The forum calls (BbsService) against the loopback stand-in, read back through the app's beans. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForumTest {
    /**
     * The forum server each test seeds; the tests read its users, tipOffs, comments and
     * currentUserId directly.
     */
    private ForumApi server;
    /**
     * Rebuilt in every setUp, so each test starts with a service made against the current host.
     */
    private BbsService bbs;

    @Before
    public void setUp() throws Exception {
        server = StandIns.host("forum").api(ForumApi.class);
        server.load(new JsonObject());
        server.addBoard("7", "Games");
        server.addUser("10001", "Me");
        server.addUser("20002", "Author");
        bbs = AppUtils2.createBbsService();
        LaunchApplication.sApplication = RuntimeEnvironment.getApplication();
        // as MyApplication starts: release servers, and the app's id for the forum calls
        TestModeManager.defaultTestMode = 0;
        ServiceManager.registerService(IPicoAppInfo.class, () -> (IPicoAppInfo) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{IPicoAppInfo.class},
            (proxy, method, a) -> method.getName().equals("getAppId") ? "318091" : null));
    }

    @After
    public void tearDown() {
        // Restores the host after the tests that point forum.host where calls fail, so the next
        // test's services reach the server again.
        System.setProperty("forum.host", StandIns.host("forum").baseUrl());
        LaunchApplication.sApplication = null;
    }

    /**
     * Fetches a post with item type 2 and unwraps its data; blockingFirst waits for the first
     * emission and rethrows an error from the call into the test.
     */
    private BeanContentItem detail(String itemId) {
        ItemCommonParamBean param = new ItemCommonParamBean();
        param.setItem_type(2);
        param.setItem_id(itemId);
        return bbs.forumGetDetail("318091", param.toMap()).blockingFirst().getData();
    }

    /**
     * The same parameters that detail builds, handed as the bean itself to the interaction calls
     * that take one.
     */
    private static ItemCommonParamBean item(String itemId) {
        ItemCommonParamBean param = new ItemCommonParamBean();
        param.setItem_type(2);
        param.setItem_id(itemId);
        return param;
    }

    /**
     * Serialises the map with Gson into a UTF-8 JSON body for the calls that take a RequestBody.
     */
    private static RequestBody json(Map<String, Object> body) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body));
    }

    /** Like, favourite and comment on a post, then its author deletes it. */
    @Test
    public void articleLikeFavouriteCommentDelete() throws Exception {
        // Post owned by the author 20002; the checks below start from a post with no like.
        String id = server.addPost("7", "20002", "Hello VR", "first post");
        BeanContentItem post = detail(id);
        assertEquals("Hello VR", post.getMainTitle());
        assertEquals("20002", post.getUserId());
        assertFalse(post.isLike());

        // The like and the favourite are checked through a fresh detail fetch, not through the
        // call answers.
        assertTrue(bbs.forumPostLike("318091", item(id)).blockingFirst().isSuccess());
        assertTrue(bbs.favorite("318091", item(id)).blockingFirst().isSuccess());
        post = detail(id);
        assertTrue(post.isLike());
        assertEquals(1, post.getLikeCount());
        assertTrue(post.getInteractStatus().isCollect());

        // Cancelling the only like takes the count from 1 back to 0.
        bbs.forumPostCancelLike("318091", item(id)).blockingFirst();
        assertEquals(0, detail(id).getLikeCount());

        CreateCommentParamBean comment = new CreateCommentParamBean();
        CreateCommentParamBean.CommentBean bean = new CreateCommentParamBean.CommentBean();
        bean.setItem_type(2);
        bean.setItem_id(id);
        bean.setContent("nice");
        comment.setComment(bean);
        CreateCommentResultBean created = bbs.commentCreate("318091", comment).blockingFirst();
        assertEquals(0, created.getErr_no());
        assertNotNull(created.getData().getItem_id());
        // The new comment raises the post's comment count from 0 to 1.
        assertEquals(1, detail(id).getCommentCount());

        // Built from a JSON string to fill the nested tipoff object, which names the post by id
        // with item type 2.
        TipOffParamBean report = new Gson().fromJson("{\"tipoff\":{\"item_id\":\"" + id + "\",\"item_type\":2,\"tipoff_type\":1}}", TipOffParamBean.class);
        assertTrue(bbs.tipOffCreate("318091", report).blockingFirst().isSuccess());
        // The server records each report it receives in tipOffs.
        assertEquals(1, server.tipOffs.size());

        // Makes the author the server's current user, so the delete comes from the post's owner.
        server.currentUserId = "20002";
        Map<String, Object> delete = new HashMap<>();
        delete.put("item_id", id);
        // execute runs the call synchronously; the post stays fetchable afterwards and is marked
        // deleted instead of going missing.
        bbs.delete(new HashMap<>(), json(delete)).execute();
        assertTrue(detail(id).isContentDeleted());
    }

    /** A post page's app.fetch reaches the forum on the port its url names, and the forum holds the like. */
    @Test
    public void postPageFetchReachesTheForum() throws Exception {
        String id = server.addPost("7", "20002", "Hello VR", "first post");
        // The url carries the server's base url with its port, so the like lands only if the
        // page's fetch goes to that port.
        BridgeResult answer = fetchFromPostPage(id, new JSONObject().put("method", "POST").put("header", new JSONObject())
            .put("url", StandIns.host("forum").baseUrl() + "/ttarch/api/interact/v1/like/create")
            .put("data", "{\"item_id\":\"" + id + "\",\"item_type\":2}"));
        assertEquals(BridgeResult.CODE_SUCCESS, answer.getCode());
        // Read back through the service, which shows that the page's call changed the forum's
        // state.
        assertEquals(1, detail(id).getLikeCount());
    }

    /** A page's app.fetch GET sends its url's query: the post it names comes back. */
    @Test
    public void pageFetchGetSendsTheUrlQuery() throws Exception {
        String id = server.addPost("7", "20002", "Hello VR", "first post");
        // The item id travels only in the url's query, so the response names the post only if the
        // query was sent.
        BridgeResult answer = fetchFromPostPage(id, new JSONObject().put("method", "GET")
            .put("url", StandIns.host("forum").baseUrl() + "/ttarch/api/content/v1/content/get?item_id=" + id));
        assertTrue(answer.getData().getString("response").contains("Hello VR"));
    }

    /** Opens the post's page and makes its app.fetch call; answers what the page gets back. */
    private static BridgeResult fetchFromPostPage(String id, JSONObject request) throws Exception {
        // Builds the post's web page, whose webView is the target the bridge call goes through.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
            WebActivity.class).putExtra("url", ForumUrls.postUrl(id))).setup().get();
        List<BridgeResult> answers = new ArrayList<>();
        // The answer arrives through the callback; await polls until answers holds one, and the
        // first one is returned.
        JsBridgeManager.INSTANCE.call(page.webView, "app.fetch", request, answer -> {
            answers.add(answer);
            // The callback is a Kotlin function, so it must return Unit.
            return Unit.INSTANCE;
        });
        await(() -> !answers.isEmpty());
        return answers.get(0);
    }

    /** Search finds posts by keyword and users by name; an empty query finds nothing. */
    @Test
    public void searchPostsAndUsers() throws Exception {
        server.addPost("7", "20002", "Beat Saber tips", "swing wide");
        server.addPost("7", "20002", "Other", "nothing here");
        // A page size of 20 exceeds the two seeded posts, so one page holds every match.
        Map<String, Object> query = new HashMap<>();
        query.put("query", "saber");
        query.put("page_size", 20);
        SsResponse<String> posts = bbs.searchList(new HashMap<>(), json(query)).execute();
        // The search endpoints answer a raw string, which the app's own parser turns into the
        // typed bean.
        BaseBean<List<BeanContentItem>> found = ApiServiceFactory.fromJson(posts.body(),
            new TypeToken<BaseBean<List<BeanContentItem>>>() { }.getType());
        // Only the post whose title holds the query matches; the lowercase query still finds the
        // capitalised title.
        assertEquals(1, found.getData().size());
        assertEquals("Beat Saber tips", found.getData().get(0).getMainTitle());

        // The query is part of the user's name, Author.
        query.put("query", "auth");
        SsResponse<String> users = bbs.searchUserList(new HashMap<>(), json(query)).execute();
        BaseBean<List<BeanUserItem>> people = ApiServiceFactory.fromJson(users.body(),
            new TypeToken<BaseBean<List<BeanUserItem>>>() { }.getType());
        assertEquals("Author", people.getData().get(0).getUserName());
        // getPosts counts the author's posts, and both seeded posts are the author's.
        assertEquals(2, people.getData().get(0).getPosts());

        // An empty query answers an empty list instead of every post.
        query.put("query", "");
        BaseBean<List<BeanContentItem>> none = ApiServiceFactory.fromJson(
            bbs.searchList(new HashMap<>(), json(query)).execute().body(),
            new TypeToken<BaseBean<List<BeanContentItem>>>() { }.getType());
        assertTrue(none.getData().isEmpty());
    }

    /** A user's posts page by page with the cursor the server returns. */
    @Test
    public void profilePostsArePaged() {
        // Three posts with a page size of 2 give a full first page and a second page with one
        // post.
        for (int i = 0; i < 3; i++) {
            server.addPost("7", "20002", "post " + i, "");
        }
        MyPostParam param = new MyPostParam();
        param.setUserId("20002");
        param.setItemType(2);
        param.setPageSize(2);
        MyPostResult first = bbs.contentListByUser(param).blockingFirst();
        assertEquals(2, first.getData().size());
        assertTrue(first.getHasMore());
        // The next page starts from the cursor that the first answer gave.
        param.setCursor(first.getCursor());
        MyPostResult second = bbs.contentListByUser(param).blockingFirst();
        assertEquals(1, second.getData().size());
        assertFalse(second.getHasMore());
        // The last page holds post 0, the first one added, so the list runs newest first.
        assertEquals("post 0", second.getData().get(0).getContent().getName());
    }

    /** Moderation actions need user_type 11; a failed check clears the flag. */
    @Test
    public void adminCheckFollowsUserType() {
        // Gives user 10001 user_type 11 on the server before the check.
        server.users.get("10001").addProperty("user_type", 11);
        // AdminStatusObserver writes the shared static AdminState.isAdmin from the answer, so the
        // three checks run in turn and each one overwrites the last.
        bbs.userGet("10001").subscribe(new AdminStatusObserver());
        assertTrue(AdminState.isAdmin);
        // The author has no user_type 11, so the flag goes back to false.
        bbs.userGet("20002").subscribe(new AdminStatusObserver());
        assertFalse(AdminState.isAdmin);
        // Set to true first, so that the failing call has a value to clear.
        AdminState.isAdmin = true;
        // Points forum.host where calls fail and builds a fresh service for this one call;
        // tearDown restores the host.
        System.setProperty("forum.host", "http://127.0.0.1:1");
        AppUtils2.createBbsService().userGet("10001").subscribe(new AdminStatusObserver());
        // A failed call also clears the flag.
        assertFalse(AdminState.isAdmin);
    }

    /** A missing post answers err_no 404, which the detail screen treats as gone. */
    @Test
    public void missingPostIsNotFound() {
        // No post with this id was seeded.
        ItemCommonParamBean param = item("404404");
        BaseBean<BeanContentItem> answer = bbs.forumGetDetail("318091", param.toMap()).blockingFirst();
        // The answer still arrives as a bean: err_no carries the 404 and data is null.
        assertEquals(404, answer.getErrNo());
        assertNull(answer.getData());
    }

    /** The Forum tab's page loads the forum home, and choosing a sub page tells the page to switch its menu. */
    @Test
    public void forumTabLoadsPageAndSwitchesMenu() {
        H5ForumFragment forum = new H5ForumFragment();
        // The fragment finds its context by the container id in its arguments, so the context is
        // saved under that id, with the fragment's own momentsUrl, before the fragment is
        // attached.
        SparkContext context = new SparkContext().withUrl(forum.momentsUrl);
        SparkContextTransferStation.INSTANCE.saveSparkContext(context);
        forum.sparkContextId = context.getContainerId();
        Bundle args = new Bundle();
        args.putString("SparkContextContainerId", forum.sparkContextId);
        forum.setArguments(args);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment synchronously, so its view exists for the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, forum).commitNow();

        // Under Robolectric the kit view is a WebView whose shadow records the urls it loads and
        // the scripts it evaluates.
        WebView page = (WebView) forum.getSparkView().getKitView();
        assertEquals("https://forum.example/hybrid-new/home?tab=moments", shadowOf(page).getLastLoadedUrl());
        // The chosen index must appear in the script sent to the page.
        forum.sendSwitchMenuEvent(2);
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script.contains("\"__event_id\":\"switchForumMenu\""));
        assertTrue(script.contains("\"index\":2"));
    }

    /** A board's route leads to its category page; its pool lists only its posts, most liked first when so sorted. */
    @Test
    public void boardListsItsPostsBySort() throws Exception {
        // ForumUrls builds the category page url from the board id alone.
        assertEquals("https://community.forum-two.example/hybrid-new/category/7", ForumUrls.categoryUrl("7"));
        // Two posts go on board 7 and one on board 8, which the pool for board 7 must leave out.
        String quiet = server.addPost("7", "20002", "Quiet", "");
        server.addPost("7", "20002", "Loud", "");
        server.addPost("8", "20002", "Elsewhere", "");
        // Liking the first post makes it the most liked, while the second stays the newest.
        bbs.forumPostLike("318091", item(quiet)).blockingFirst();
        java.lang.reflect.Type type = new TypeToken<BaseBean<List<BeanContentItem>>>() { }.getType();

        // The fourth argument chooses the sort: with 1 the newest post, Loud, comes first, and
        // with 2 the liked post, Quiet, leads.
        BaseBean<List<BeanContentItem>> newest = ApiServiceFactory.fromJson(
            AppUtilsKt.getPoolContents("7", "0", "20", "1", "").execute().body(), type);
        assertEquals(2, newest.getData().size());
        assertEquals("Loud", newest.getData().get(0).getMainTitle());
        BaseBean<List<BeanContentItem>> liked = ApiServiceFactory.fromJson(
            AppUtilsKt.getPoolContents("7", "0", "20", "2", "").execute().body(), type);
        assertEquals("Quiet", liked.getData().get(0).getMainTitle());
    }

    /** The forum page's post edit route asks a logged-out user to log in, then opens the editor for the topic. */
    @Test
    public void postEditRouteNeedsLoginThenOpensEditor() {
        // Arrays and lists let the proxy lambdas share state with the test: loggedIn answers
        // isUserLogin, logins keeps each listener passed to startLogin, and opened keeps the
        // second argument of every handleSchema call.
        boolean[] loggedIn = {false};
        List<LoginFlowListener> logins = new ArrayList<>();
        List<String> opened = new ArrayList<>();
        ServiceManager.registerService(IServiceLogin.class, () -> (IServiceLogin) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{IServiceLogin.class}, (proxy, method, a) -> {
                if (method.getName().equals("isUserLogin")) {
                    return loggedIn[0];
                }
                if (method.getName().equals("startLogin")) {
                    logins.add((LoginFlowListener) a[0]);
                }
                return null;
            }));
        ServiceManager.registerService(IUriService.class, () -> (IUriService) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{IUriService.class}, (proxy, method, a) -> {
                if (method.getName().equals("handleSchema")) {
                    opened.add((String) a[1]);
                    return true;
                }
                return null;
            }));
        SmartRouter.addInterceptor(new ForumPostEditInterceptor());
        String route = "//assistant/forum_post_edit_page?topic_id=5&topic_name=Games";

        // the page's app.route, through the app's own link service
        assertTrue(new com.quasavex.assistantphone.utils.UriServiceImpl().handleSchema(RuntimeEnvironment.getApplication(), route));
        // A logged-out user gets one login request, and nothing opens yet.
        assertEquals(1, logins.size());
        assertTrue(opened.isEmpty());
        // Logging in and then firing the saved listener's success leads to exactly one
        // handleSchema call for the editor.
        loggedIn[0] = true;
        logins.get(0).onLoginSuccess();
        assertEquals(1, opened.size());
        // The editor url keeps the topic id and name from the route's query.
        Uri editor = Uri.parse(opened.get(0));
        assertEquals("/hybrid/edit/post/new", editor.getPath());
        assertEquals("5", editor.getQueryParameter("topic_id"));
        assertEquals("Games", editor.getQueryParameter("topic_name"));
    }


    /** A page's content.reply names the post and author; the reply with its picture shows among the replier's comments. */
    @Test
    public void replyFromPageLandsInRepliersComments() throws Exception {
        String id = server.addPost("7", "20002", "Hello VR", "first post");
        // Parsed from the JSON the page sends; its params name the post, its type and the author's
        // display name.
        NaviOpenAction action = new Gson().fromJson("{\"name\":\"content.reply\",\"params\":{\"itemID\":\"" + id
            + "\",\"itemType\":2,\"replyType\":\"post\",\"dispalyName\":\"Author\"}}", NaviOpenAction.class);
        assertTrue(action.isContentReply());

        // the reply's picture goes up first, as the comment dialog's send does
        java.io.File file = java.io.File.createTempFile("reply", ".png");
        // These bytes are written to a temporary file, fetched back from the server at the end and
        // compared.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
        java.nio.file.Files.write(file.toPath(), png);
        ReplyAttachment picture = new ReplyAttachment();
        // blockingFirst runs the uploader and waits for it; getServerUrl gives the url the forum
        // serves the picture at.
        picture.url = io.reactivex.Observable.create(new UploaderObservable(file.getPath())).blockingFirst().getServerUrl();
        CreateCommentParamBean.CommentBean reply = new CreateCommentParamBean.CommentBean();
        reply.setItem_id(action.getParams().getItemID());
        reply.setItem_type(action.getParams().getItemType());
        // The content is an @ sign and the display name followed by the text, giving @Author
        // thanks.
        reply.setContent("@" + action.getParams().getDispalyName() + " thanks");
        CreateCommentParamBean.CommentBean.RecListBean rec = new CreateCommentParamBean.CommentBean.RecListBean();
        // One rec_list entry carries the uploaded picture's url.
        rec.setFile_type(2);
        CreateCommentParamBean.CommentBean.RecListBean.ImageBean image = new CreateCommentParamBean.CommentBean.RecListBean.ImageBean();
        image.setUrl(picture.url);
        rec.setImage(image);
        reply.setRec_list(new ArrayList<>(java.util.Collections.singletonList(rec)));
        CreateCommentParamBean body = new CreateCommentParamBean();
        body.setComment(reply);
        assertEquals(0, bbs.commentCreate("318091", body).blockingFirst().getErr_no());

        // Reads the replier's comments, those of user 10001, back through the app's helper; each
        // entry holds the comment and its root post.
        MyCommentResult mine = AppUtilsKt.fetchUserComments("10001", 10, null).blockingFirst();
        assertEquals(1, mine.getData().size());
        assertEquals("@Author thanks", mine.getData().get(0).getComment().getContent());
        assertEquals("Hello VR", mine.getData().get(0).getRoot().getName());
        // The server kept the picture entry in the comment's rec_list.
        assertEquals(1, server.comments.get(id).get(0).getAsJsonArray("rec_list").size());
        // the forum holds the picture where the comment names it
        try (okhttp3.Response served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(picture.url).build()).execute()) {
            assertTrue(java.util.Arrays.equals(png, served.body().bytes()));
        }
    }

    /** A forum details link opens the post's page once the post is fetched. */
    @Test
    public void detailsLinkOpensThePostPage() throws Exception {
        String id = server.addPost("7", "20002", "Hello VR", "first post");
        Application app = RuntimeEnvironment.getApplication();
        // Registers the app's own link service in case an earlier test put a proxy in its place.
        ServiceManager.registerService(IUriService.class, com.quasavex.assistantphone.utils.UriServiceImpl::new);
        // The post id sits in the link's fragment; the page starts only after the post is fetched,
        // so the test polls for it.
        assertTrue(ServiceManager.getService(IUriService.class).handleSchema(app, "https://bbs.vr-vendor.example/#/details?id=" + id));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // peek leaves the intent in the queue, so getNextStartedActivity can still read its data
        // string.
        assertEquals(ForumUrls.postUrl(id), shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** Each picture's delete mark in the reply box takes that picture off, also after an earlier one went. */
    @Test
    public void deletedReplyPicturesLeaveTheReply() {
        WebActivity page = Robolectric.buildActivity(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
            WebActivity.class).putExtra("url", "https://community.example/hybrid/post/7")).setup().get();
        // Both pictures go into the page's list before the box opens, so the box shows two.
        for (String uri : new String[]{"file:///a.jpg", "file:///b.jpg"}) {
            ReplyAttachment picture = new ReplyAttachment();
            picture.uri = uri;
            page.selectedImages.add(picture);
        }
        page.showCommentDialog(1, "Author", 2, "7", null, page.selectedImages);
        shadowOf(Looper.getMainLooper()).idle();
        // The reply box is the latest dialog, and its picture list holds one view holder per
        // picture.
        RecyclerView pictures = ShadowDialog.getLatestDialog().findViewById(R.id.pic_area_recycler_view);
        // The second delete mark is taken before the first tap, so the later tap hits the mark of
        // the picture that moved from position 1 to 0.
        View second = pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cancel_pic_delete);
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cancel_pic_delete).performClick();
        // Idling lets the first removal take effect before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        second.performClick();
        // Both pictures are gone from the page's list and from the adapter, so the second mark
        // removed its own picture after the shift.
        assertEquals(0, page.selectedImages.size());
        assertEquals(0, pictures.getAdapter().getItemCount());
    }

    /** Polls the main looper until the condition holds (the screens fetch on an io thread). */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms; idle runs only the looper tasks already due and does not move
        // the looper clock forward.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The post route opens the detail page, which shows the post's counts from the server. */
    @Test
    public void articleScreenShowsCountsFromServer() throws Exception {
        String id = server.addPost("7", "20002", "Hello VR", "first post");
        // The post is liked through the service first, so the screen must show one like and a
        // liked state read from the server.
        bbs.forumPostLike("318091", item(id)).blockingFirst();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
            .setData(Uri.parse("sslocal://assistant/forum_article_detail_page?post_id=" + id));
        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class, open).setup().get();
        await(() -> page.getArticleBean() != null);
        assertEquals("Hello VR", page.getArticleBean().getData().getMainTitle());
        assertEquals(1, page.bottom_toolbar.getLikeNumber());
        assertTrue(page.bottom_toolbar.isLiked());
    }

    /** Typing a query and pressing search posts it and lists the matching posts. */
    @Test
    public void searchScreenListsMatchingPosts() throws Exception {
        server.addPost("7", "20002", "Beat Saber tips", "swing wide");
        server.addPost("7", "20002", "Other", "nothing here");
        SearchActivity page = openSearch();
        page.inputEditText.setText("saber");
        // The search key's action, 3, starts the query.
        page.inputEditText.onEditorAction(3);
        await(() -> page.postItems.size() == 1);
        assertEquals("Beat Saber tips", page.postItems.get(0).getMainTitle());
    }

    /** A query searched again after the field was cleared lists its posts again. */
    @Test
    public void searchAgainAfterClearingTheField() throws Exception {
        server.addPost("7", "20002", "Beat Saber tips", "swing wide");
        SearchActivity page = openSearch();
        // Each round clears the field and types the query again, and await fails if postItems does
        // not come back to exactly one post.
        for (int i = 0; i < 2; i++) {
            page.inputEditText.setText("");
            page.inputEditText.setText("saber");
            page.inputEditText.onEditorAction(3);
            await(() -> page.postItems.size() == 1);
        }
    }

    /** Opens the forum's search page. */
    private SearchActivity openSearch() {
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) {
            com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
            .putExtra("key_tab_name", "forum").putExtra("key_category_name", "search").putExtra("key_subcategory_name", "");
        return Robolectric.buildActivity(SearchActivity.class, open).setup().get();
    }

    /** The board route opens the board page, which shows the board's name and post count from the server. */
    @Test
    public void boardScreenShowsBoardFromServer() throws Exception {
        server.addPost("7", "20002", "Loud", "");
        server.addPost("7", "20002", "Quiet", "");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ForumBoardDetailActivity.class)
            .setData(Uri.parse("sslocal://assistant/forum_plate_detail_page?category_id=7"));
        ForumBoardDetailActivity page = Robolectric.buildActivity(ForumBoardDetailActivity.class, open).setup().get();
        // Polls until the board's name arrives; the count then shows the two posts seeded on board
        // 7.
        await(() -> "Games".contentEquals(page.topCategoryName.getText()));
        assertEquals("2", page.topCategoryCount.getText().toString());
    }

    /** Opens a user's homepage as a forum avatar's click does (AppUtilsKt.openUserHomepage and the router). */
    private ForumProfileActivity openHomepage(String uid) {
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) {
            com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        // the app's own IUriService (an earlier test put a stand-in in its place)
        ServiceManager.registerService(IUriService.class, com.quasavex.assistantphone.utils.UriServiceImpl::new);
        // as MyApplication starts: the user API (friend profile calls)
        com.bytedance.picovr.host.ApiInitializer.init();
        // openUserHomepage starts the homepage from a throwaway activity; Robolectric only records
        // the intent, which the next lines take and build.
        AppUtilsKt.openUserHomepage(Robolectric.setupActivity(FragmentActivity.class), uid, "forum");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ForumProfileActivity.class, open).setup().get();
    }

    /** A forum avatar's route opens the user's homepage, which shows the name from the server and the three tabs. */
    @Test
    public void avatarOpensUserHomepageWithNameAndTabs() throws Exception {
        ForumProfileActivity page = openHomepage("20002");
        await(() -> "Author".contentEquals(page.getBinding().profileUserName.getText()));
        assertEquals("ID : 20002", page.getBinding().userUid.getText().toString());
        TabLayout tabs = page.getBinding().tabLayout;
        // The homepage has three tabs, and the test checks the titles of the first two.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Posts", tabs.getTabAt(0).getText().toString());
        assertEquals("Comments", tabs.getTabAt(1).getText().toString());
    }

    /** A pull on a homepage's posts after a refresh that failed loads them again. */
    @Test
    public void postsRefreshAgainAfterAFailedRefresh() throws Exception {
        server.addPost("7", "20002", "first", "");
        // the app's own router, as MyApplication sets it up: the homepage gets the uid of its link
        com.bytedance.router.SmartRouter.init(RuntimeEnvironment.getApplication());
        com.bytedance.router.SmartRouter.configRouter("pico318091").withOtherSchemes("sslocal");
        ForumProfileActivity page = openHomepage("20002");
        // Finds the posts tab among the homepage's fragments by its type.
        PostProfileFragment posts = (PostProfileFragment) page.getSupportFragmentManager().getFragments().stream()
            .filter(f -> f instanceof PostProfileFragment).findFirst().get();
        await(() -> posts.getPostAdapter() != null && posts.getPostAdapter().getData().size() == 1);
        // The first pull goes out while calls fail; afterwards the host is restored and a second
        // post is added.
        System.setProperty("forum.host", "http://127.0.0.1:1");
        pullDown(posts.getRefreshLayout());
        System.setProperty("forum.host", StandIns.host("forum").baseUrl());
        server.addPost("7", "20002", "second", "");
        // pullDown always answers true, so every polling round pulls again until the adapter holds
        // both posts.
        await(() -> pullDown(posts.getRefreshLayout()) && posts.getPostAdapter().getData().size() == 2);
    }

    /** A finger drawn down the view, as a pull to refresh; answers true. */
    private static boolean pullDown(View view) {
        // All three events share one timestamp, and the move draws the finger from y 10 to y 400,
        // a drag of 390 pixels downward.
        long time = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_MOVE, 10, 400, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_UP, 10, 400, 0));
        return true;
    }

    /** A homepage whose user the servers cannot give closes itself. */
    @Test
    public void homepageClosesWhenTheUserCannotBeLoaded() throws Exception {
        // With calls failing, the homepage cannot load its user; await polls isFinishing until the
        // page closes itself.
        System.setProperty("forum.host", "http://127.0.0.1:1");
        ForumProfileActivity page = openHomepage("20002");
        await(page::isFinishing);
    }
}
