package com.quasavex.assistantphone.base.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.retrofit2.SsResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.base.bean.v2.CreateCommentParamBean;
import com.quasavex.assistantphone.base.bean.v2.CreateCommentResultBean;
import com.quasavex.assistantphone.base.bean.v2.ItemCommonParamBean;
import com.quasavex.assistantphone.base.bean.v2.MyPostParam;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;
import com.quasavex.assistantphone.base.bean.v2.TipOffParamBean;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.BeanUserItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bootstrap.AppUtils2;
import app.forum.support.AdminState;
import app.forum.support.AdminStatusObserver;
import app.network.api.ApiServiceFactory;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The forum calls (BbsService) against the loopback stand-in, read back through the app's beans. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class P3ForumTest {
    private BbsStandInServer server;
    private BbsService bbs;

    @Before
    public void setUp() throws Exception {
        server = new BbsStandInServer();
        server.addBoard("7", "Games");
        server.addUser("10001", "Me");
        server.addUser("20002", "Author");
        AppUtils2.forumBaseUrl = server.baseUrl();
        bbs = AppUtils2.createBbsService();
    }

    @After
    public void tearDown() {
        AppUtils2.forumBaseUrl = null;
        server.stop();
    }

    private BeanContentItem detail(String itemId) {
        ItemCommonParamBean param = new ItemCommonParamBean();
        param.setItem_type(2);
        param.setItem_id(itemId);
        return bbs.forumGetDetail("318091", param.toMap()).blockingFirst().getData();
    }

    private static ItemCommonParamBean item(String itemId) {
        ItemCommonParamBean param = new ItemCommonParamBean();
        param.setItem_type(2);
        param.setItem_id(itemId);
        return param;
    }

    private static RequestBody json(Map<String, Object> body) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body));
    }

    /** Job 10: like, favourite and comment on a post, then its author deletes it. */
    @Test
    public void articleLikeFavouriteCommentDelete() throws Exception {
        String id = server.addPost("7", "20002", "Hello VR", "first post");
        BeanContentItem post = detail(id);
        assertEquals("Hello VR", post.getMainTitle());
        assertEquals("20002", post.getUserId());
        assertFalse(post.isLike());

        assertTrue(bbs.forumPostLike("318091", item(id)).blockingFirst().isSuccess());
        assertTrue(bbs.favorite("318091", item(id)).blockingFirst().isSuccess());
        post = detail(id);
        assertTrue(post.isLike());
        assertEquals(1, post.getLikeCount());
        assertTrue(post.getInteractStatus().isCollect());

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
        assertEquals(1, detail(id).getCommentCount());

        TipOffParamBean report = new Gson().fromJson("{\"tipoff\":{\"item_id\":\"" + id + "\",\"item_type\":2,\"tipoff_type\":1}}", TipOffParamBean.class);
        assertTrue(bbs.tipOffCreate("318091", report).blockingFirst().isSuccess());
        assertEquals(1, server.tipOffs.size());

        server.currentUserId = "20002";
        Map<String, Object> delete = new HashMap<>();
        delete.put("item_id", id);
        bbs.delete(new HashMap<>(), json(delete)).execute();
        assertTrue(detail(id).isContentDeleted());
    }

    /** Job 11: search finds posts by keyword and users by name; an empty query finds nothing. */
    @Test
    public void searchPostsAndUsers() throws Exception {
        server.addPost("7", "20002", "Beat Saber tips", "swing wide");
        server.addPost("7", "20002", "Other", "nothing here");
        Map<String, Object> query = new HashMap<>();
        query.put("query", "saber");
        query.put("page_size", 20);
        SsResponse<String> posts = bbs.searchList(new HashMap<>(), json(query)).execute();
        BaseBean<List<BeanContentItem>> found = ApiServiceFactory.fromJson(posts.body(),
            new TypeToken<BaseBean<List<BeanContentItem>>>() { }.getType());
        assertEquals(1, found.getData().size());
        assertEquals("Beat Saber tips", found.getData().get(0).getMainTitle());

        query.put("query", "auth");
        SsResponse<String> users = bbs.searchUserList(new HashMap<>(), json(query)).execute();
        BaseBean<List<BeanUserItem>> people = ApiServiceFactory.fromJson(users.body(),
            new TypeToken<BaseBean<List<BeanUserItem>>>() { }.getType());
        assertEquals("Author", people.getData().get(0).getUserName());
        assertEquals(2, people.getData().get(0).getPosts());

        query.put("query", "");
        BaseBean<List<BeanContentItem>> none = ApiServiceFactory.fromJson(
            bbs.searchList(new HashMap<>(), json(query)).execute().body(),
            new TypeToken<BaseBean<List<BeanContentItem>>>() { }.getType());
        assertTrue(none.getData().isEmpty());
    }

    /** Job 14: a user's posts page by page with the cursor the server returns. */
    @Test
    public void profilePostsArePaged() {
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
        param.setCursor(first.getCursor());
        MyPostResult second = bbs.contentListByUser(param).blockingFirst();
        assertEquals(1, second.getData().size());
        assertFalse(second.getHasMore());
        assertEquals("post 0", second.getData().get(0).getContent().getName());
    }

    /** Moderation actions need user_type 11; a failed check clears the flag. */
    @Test
    public void adminCheckFollowsUserType() {
        server.users.get("10001").addProperty("user_type", 11);
        bbs.userGet("10001").subscribe(new AdminStatusObserver());
        assertTrue(AdminState.isAdmin);
        bbs.userGet("20002").subscribe(new AdminStatusObserver());
        assertFalse(AdminState.isAdmin);
        AdminState.isAdmin = true;
        AppUtils2.forumBaseUrl = "http://127.0.0.1:1/";
        AppUtils2.createBbsService().userGet("10001").subscribe(new AdminStatusObserver());
        assertFalse(AdminState.isAdmin);
    }

    /** A missing post answers err_no 404, which the detail screen treats as gone. */
    @Test
    public void missingPostIsNotFound() {
        ItemCommonParamBean param = item("404404");
        BaseBean<BeanContentItem> answer = bbs.forumGetDetail("318091", param.toMap()).blockingFirst();
        assertEquals(404, answer.getErrNo());
        assertNull(answer.getData());
    }
}
