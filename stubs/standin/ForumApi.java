/*
 * Stand-in for the forum server behind BbsService (/ttarch/api/...) on the "forum" host: an in-memory
 * store of boards, posts, comments, likes, favourites, blocks, reports and the pictures of replies and posts (upload/v1/image
 * keeps one and answers the url it is served back at), answering each call from
 * what earlier calls and the start data ("forum": boards, users, posts) stored. The caller is the
 * signed-in user of the call's session token, else the user named by the header X-User-Id, else
 * currentUserId.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ForumApi implements StandInHost.Api {
    public static final int STATUS_DELETED = 3;

    public final Map<String, JsonObject> boards = new LinkedHashMap<>();
    public final Map<String, JsonObject> posts = new LinkedHashMap<>();
    public final Map<String, List<JsonObject>> comments = new HashMap<>();
    public final Map<String, JsonObject> users = new HashMap<>();
    public final Set<String> likes = new HashSet<>();
    public final Set<String> collects = new HashSet<>();
    public final Set<String> blocked = new HashSet<>();
    /** Users the forum has banned: their detail carries forbidden_info. */
    public final Set<String> forbidden = new HashSet<>();
    public final List<JsonObject> tipOffs = new ArrayList<>();
    /** Uploaded pictures by id. */
    public final Map<String, byte[]> pictures = new HashMap<>();
    public volatile String currentUserId = "10001";
    private int nextId = 1000;

    public ForumApi(JsonObject data) {
        load(data);
    }

    /** Forgets all it was told and holds the start data again. */
    public synchronized void load(JsonObject data) {
        for (java.util.Collection<?> all : java.util.Arrays.asList(boards.values(), posts.values(),
                comments.values(), users.values(), likes, collects, blocked, forbidden, tipOffs, pictures.values())) {
            all.clear();
        }
        for (JsonElement element : array(data, "users")) {
            JsonObject user = element.getAsJsonObject();
            addUser(str(user, "user_id"), str(user, "name")).addProperty("user_type", Math.max(1, num(user, "user_type")));
        }
        for (JsonElement element : array(data, "boards")) {
            JsonObject board = element.getAsJsonObject();
            addBoard(str(board, "category_id"), str(board, "name"))
                .addProperty("parent_id", board.has("parent_id") ? str(board, "parent_id") : "0");
        }
        for (JsonElement element : array(data, "posts")) {
            JsonObject post = element.getAsJsonObject();
            addPost(str(post, "category_id"), str(post, "user_id"), str(post, "name"), str(post, "abstract"));
        }
    }

    public synchronized JsonObject addUser(String userId, String name) {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", userId);
        user.addProperty("name", name);
        user.addProperty("user_type", 1);
        users.put(userId, user);
        return user;
    }

    public synchronized JsonObject addBoard(String categoryId, String name) {
        JsonObject board = new JsonObject();
        board.addProperty("category_id", categoryId);
        board.addProperty("parent_id", "0");
        board.addProperty("name", name);
        boards.put(categoryId, board);
        return board;
    }

    /** Stores a post as content/create does and gives back its item id. */
    public synchronized String addPost(String categoryId, String userId, String title, String text) {
        String id = String.valueOf(nextId++);
        JsonObject content = new JsonObject();
        content.addProperty("item_id", id);
        content.addProperty("item_type", 2);
        content.addProperty("name", title);
        content.addProperty("abstract", text);
        content.addProperty("user_id", userId);
        content.addProperty("app_id", 318091);
        content.addProperty("create_time", System.currentTimeMillis() / 1000);
        content.addProperty("status", 1);
        JsonObject post = new JsonObject();
        post.add("content", content);
        post.addProperty("category_id", categoryId);
        post.addProperty("like_count", 0);
        post.addProperty("comment_count", 0);
        post.addProperty("collect_count", 0);
        post.addProperty("view_count", 0);
        posts.put(id, post);
        return id;
    }

    @Override
    public synchronized Object answer(StandInHost.Call call) throws java.io.IOException {
        long session = Sessions.userId(call);
        String uid = session != 0 ? String.valueOf(session) : call.header("X-User-Id");
        String path = call.path;
        if (!path.startsWith("/ttarch/api/") && !path.equals("/api/duiba/avoidloginurl")) {
            return null;
        }
        if (path.startsWith("/ttarch/api/upload/v1/image")) {
            return picture(call);
        }
        return answer(path.replaceFirst("^/ttarch/api/", ""), call.query, call.json(), uid == null ? currentUserId : uid);
    }

    private JsonObject answer(String path, Map<String, String> q, JsonObject body, String uid) {
        String itemId = first(q.get("item_id"), str(body, "item_id"));
        switch (path) {
            case "tag/v1/category/list_by_parent":
            case "view/v1/recommend_category/get_list":
                return ok(boardList(q.get("category_id")));
            case "tag/v1/category/tree": {
                JsonArray trees = new JsonArray();
                for (JsonObject board : boardsUnder(first(q.get("category_id"), "0"))) {
                    JsonObject tree = boardWithCount(board);
                    JsonArray subs = new JsonArray();
                    for (JsonObject sub : boardsUnder(str(board, "category_id"))) {
                        subs.add(boardWithCount(sub));
                    }
                    tree.add("subs", subs);
                    trees.add(tree);
                }
                return ok(trees);
            }
            case "tag/v1/category/get": {
                JsonObject board = boards.get(q.get("category_id"));
                return board == null ? error(404, "no such board") : ok(boardWithCount(board));
            }
            case "tag/v1/topic/list_by_hot":
                return ok(new JsonArray());
            case "view/v1/resource/get_list":
                return ok(new JsonArray());
            case "content/v1/content/list_by_pool":
            case "content/v1/content/list_by_pool_page":
                return page(postsWhere(q.get("category_id"), null, "1".equals(q.get("pool_type")), uid),
                    q.get("cursor"), q.get("page_size"), "2".equals(q.get("sort_type")));
            case "content/v1/content/list_by_time":
                return page(postsWhere(null, null, false, uid), str(body, "cursor"), str(body, "page_size"), false);
            case "content/v1/content/list_by_user":
                return page(postsWhere(null, str(body, "user_id"), false, uid), str(body, "cursor"),
                    str(body, "page_size"), false);
            case "content/v1/content/search":
                return page(search(str(body, "query"), uid), str(body, "cursor"), str(body, "page_size"), false);
            case "user/v1/user/search":
                return page(searchUsers(str(body, "query")), str(body, "cursor"), str(body, "page_size"), false);
            case "content/v1/content/get": {
                JsonObject post = posts.get(itemId);
                return post == null ? error(404, "no such post") : ok(view(post, uid));
            }
            case "content/v1/content/create":
            case "content/v1/content/update": {
                JsonObject content = body.has("content") ? body.getAsJsonObject("content") : body;
                String id = str(content, "item_id");
                if (path.endsWith("create") || !posts.containsKey(id)) {
                    id = addPost(str(body, "category_id"), uid, str(content, "name"), str(content, "abstract"));
                } else {
                    JsonObject stored = posts.get(id).getAsJsonObject("content");
                    if (!uid.equals(str(stored, "user_id"))) {
                        return error(403, "not the author");
                    }
                    stored.addProperty("name", str(content, "name"));
                    stored.addProperty("abstract", str(content, "abstract"));
                }
                if (content.has("cover_image")) {
                    posts.get(id).getAsJsonObject("content").add("cover_image", content.get("cover_image"));
                }
                JsonObject created = new JsonObject();
                created.addProperty("item_id", id);
                return ok(created);
            }
            case "content/v1/content/publish":
                return ok(null);
            case "content/v1/content/delete":
            case "admin/v1/content/update_status": {
                JsonObject post = posts.get(itemId);
                if (post == null) {
                    return error(404, "no such post");
                }
                JsonObject content = post.getAsJsonObject("content");
                if (path.startsWith("content") && !uid.equals(str(content, "user_id")) && !isAdmin(uid)) {
                    return error(403, "not the author");
                }
                content.addProperty("status", path.startsWith("content") ? STATUS_DELETED : num(body, "status"));
                return ok(null);
            }
            case "content/v1/content/report_view": {
                JsonObject post = posts.get(itemId);
                if (post != null) {
                    post.addProperty("view_count", num(post, "view_count") + 1);
                }
                return post == null ? error(404, "no such post") : ok(null);
            }
            case "content/v1/content/block":
                blocked.add(uid + "/" + itemId);
                return ok(null);
            case "interact/v1/like/create":
            case "interact/v1/like/cancel":
                return toggle(likes, "like_count", itemId, uid, path.endsWith("create"));
            case "interact/v1/collect/create":
            case "interact/v1/collect/cancel":
                return toggle(collects, "collect_count", itemId, uid, path.endsWith("create"));
            case "interact/v1/comment/create": {
                JsonObject comment = body.getAsJsonObject("comment");
                String root = comment == null ? null : str(comment, "item_id");
                JsonObject post = posts.get(root);
                if (post == null || str(comment, "content").trim().isEmpty() && !comment.has("rec_list")) {
                    return error(post == null ? 404 : 400, post == null ? "no such post" : "empty comment");
                }
                String id = String.valueOf(nextId++);
                comment.addProperty("comment_id", id);
                comment.addProperty("user_id", uid);
                comment.addProperty("create_time", System.currentTimeMillis() / 1000);
                comments.computeIfAbsent(root, k -> new ArrayList<>()).add(comment);
                post.addProperty("comment_count", num(post, "comment_count") + 1);
                JsonObject created = new JsonObject();
                created.addProperty("item_id", id);
                created.addProperty("item_type", 3);
                return ok(created);
            }
            case "interact/v1/comment/list": {
                JsonArray list = new JsonArray();
                for (JsonObject c : comments.getOrDefault(itemId, new ArrayList<>())) {
                    list.add(c);
                }
                return ok(list);
            }
            case "interact/v1/comment/list_by_user": {
                List<JsonObject> list = new ArrayList<>();
                for (Map.Entry<String, List<JsonObject>> e : comments.entrySet()) {
                    for (JsonObject c : e.getValue()) {
                        if (str(c, "user_id").equals(q.get("user_id"))) {
                            JsonObject row = new JsonObject();
                            row.add("comment", c);
                            JsonObject rootContent = posts.get(e.getKey()).getAsJsonObject("content");
                            row.add("root", rootContent);
                            row.add("root_user", user(str(rootContent, "user_id")));
                            list.add(row);
                        }
                    }
                }
                return page(list, q.get("cursor"), q.get("page_size"), false);
            }
            case "interact/v1/tipoff/create": {
                JsonObject tipOff = body.has("tipoff") ? body.getAsJsonObject("tipoff") : body;
                if (!posts.containsKey(str(tipOff, "item_id")) && !users.containsKey(str(tipOff, "item_id"))) {
                    return error(404, "nothing to report");
                }
                tipOffs.add(tipOff);
                return ok(null);
            }
            case "interact/v1/message/status":
                return ok(new JsonObject());
            case "user/v1/user/get":
                return ok(user(q.get("user_id")));
            case "user/v1/user/detail": {
                JsonObject detail = new JsonObject();
                detail.add("user", user(q.get("user_id")));
                JsonObject account = new JsonObject();
                account.addProperty("has_phone", false);
                account.addProperty("register_time", 0);
                detail.add("account", account);
                if (forbidden.contains(q.get("user_id"))) {
                    detail.add("forbidden_info", new JsonObject());
                }
                return ok(detail);
            }
            case "growth/v1/user/get": {
                JsonObject growth = new JsonObject();
                growth.add("user", user(q.get("user_id")));
                JsonObject count = new JsonObject();
                int got = 0;
                for (JsonObject post : posts.values()) {
                    if (str(post.getAsJsonObject("content"), "user_id").equals(q.get("user_id"))) {
                        got += num(post, "like_count");
                    }
                }
                count.addProperty("got_like_count", got);
                growth.add("interact_count", count);
                return ok(growth);
            }
            case "growth/v1/user/online":
            case "growth/v1/user/share":
            case "tag/v1/pool/items/create":
            case "tag/v1/pool/items/delete":
            case "tag/v1/category/item/top/enable":
            case "tag/v1/category/item/top/disable":
                return isAdmin(uid) || path.startsWith("growth") ? ok(null) : error(403, "not an admin");
            case "/api/duiba/avoidloginurl": {
                JsonObject answer = ok(null);
                answer.addProperty("data", "http://127.0.0.1/duiba?uid=" + uid);
                return answer;
            }
            default:
                return null;
        }
    }

    /** A picture's upload (the multipart field "file"): kept, and answered with its url; a GET of that url serves it. */
    private Object picture(StandInHost.Call call) throws java.io.IOException {
        if (call.method.equals("GET")) {
            byte[] picture = pictures.get(call.path.substring(call.path.lastIndexOf('/') + 1));
            String type = picture == null ? null : java.net.URLConnection.guessContentTypeFromStream(
                new java.io.ByteArrayInputStream(picture));
            return picture == null ? null : new StandInHost.Reply(200, type == null ? "application/octet-stream" : type, picture);
        }
        String type = first(call.header("Content-Type"), "");
        int at = type.indexOf("boundary=");
        // one char a byte, so the file's bytes come back as they were sent
        String body = new String(call.body, java.nio.charset.StandardCharsets.ISO_8859_1);
        String[] parts = at < 0 ? new String[0]
            : body.split(java.util.regex.Pattern.quote("--" + type.substring(at + 9).replace("\"", "")));
        for (String part : parts) {
            int head = part.indexOf("\r\n\r\n");
            if (head >= 0 && part.substring(0, head).contains("; name=\"file\"")) {
                String id = String.valueOf(nextId++);
                pictures.put(id, part.substring(head + 4, part.length() - 2).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
                JsonObject where = new JsonObject();
                where.addProperty("url", "http://" + call.header("Host") + "/ttarch/api/upload/v1/image/" + id);
                return ok(where);
            }
        }
        return error(400, "no file");
    }

    private boolean isAdmin(String uid) {
        JsonObject user = users.get(uid);
        return user != null && num(user, "user_type") == 11;
    }

    private JsonObject user(String userId) {
        JsonObject user = users.get(userId);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_id", userId);
        }
        return user;
    }

    private JsonArray boardList(String parentId) {
        JsonArray list = new JsonArray();
        for (JsonObject board : parentId == null ? new ArrayList<>(boards.values()) : boardsUnder(parentId)) {
            list.add(board);
        }
        return list;
    }

    private List<JsonObject> boardsUnder(String parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject board : boards.values()) {
            if (parentId.equals(str(board, "parent_id"))) {
                list.add(board);
            }
        }
        return list;
    }

    private JsonObject boardWithCount(JsonObject board) {
        int docs = 0;
        int today = 0;
        long dayStart = System.currentTimeMillis() / 1000 - 86400;
        for (JsonObject post : posts.values()) {
            if (str(board, "category_id").equals(str(post, "category_id"))
                && num(post.getAsJsonObject("content"), "status") != STATUS_DELETED) {
                docs++;
                if (post.getAsJsonObject("content").get("create_time").getAsLong() >= dayStart) {
                    today++;
                }
            }
        }
        JsonObject count = new JsonObject();
        count.addProperty("doc_count", docs);
        count.addProperty("today_doc_count", today);
        JsonObject withCount = new JsonObject();
        withCount.add("count", count);
        withCount.add("data", board);
        return withCount;
    }

    private List<JsonObject> postsWhere(String categoryId, String userId, boolean goodOnly, String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : posts.values()) {
            JsonObject content = post.getAsJsonObject("content");
            if (num(content, "status") == STATUS_DELETED || blocked.contains(uid + "/" + str(content, "item_id"))) {
                continue;
            }
            if ((categoryId == null || categoryId.equals(str(post, "category_id")))
                && (userId == null || userId.equals(str(content, "user_id")))
                && (!goodOnly || post.has("is_good"))) {
                list.add(view(post, uid));
            }
        }
        java.util.Collections.reverse(list);
        return list;
    }

    private List<JsonObject> search(String keyword, String uid) {
        List<JsonObject> list = new ArrayList<>();
        String word = keyword == null ? "" : keyword.trim().toLowerCase();
        if (word.isEmpty()) {
            return list;
        }
        for (JsonObject post : postsWhere(null, null, false, uid)) {
            JsonObject content = post.getAsJsonObject("content");
            if ((str(content, "name") + " " + str(content, "abstract")).toLowerCase().contains(word)) {
                list.add(post);
            }
        }
        return list;
    }

    private List<JsonObject> searchUsers(String keyword) {
        List<JsonObject> list = new ArrayList<>();
        String word = keyword == null ? "" : keyword.trim().toLowerCase();
        for (JsonObject user : users.values()) {
            if (!word.isEmpty() && str(user, "name").toLowerCase().contains(word)) {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", str(user, "user_id"));
                row.addProperty("user_name", str(user, "name"));
                int count = 0;
                int liked = 0;
                for (JsonObject post : posts.values()) {
                    if (str(post.getAsJsonObject("content"), "user_id").equals(str(user, "user_id"))) {
                        count++;
                        liked += num(post, "like_count");
                    }
                }
                row.addProperty("posts", count);
                row.addProperty("likes", liked);
                list.add(row);
            }
        }
        return list;
    }

    /** A post as the reader sees it: counts, and whether the reader liked or kept it. */
    private JsonObject view(JsonObject post, String uid) {
        JsonObject content = post.getAsJsonObject("content");
        String id = str(content, "item_id");
        JsonObject view = new JsonObject();
        view.add("content", content);
        view.add("user", user(str(content, "user_id")));
        JsonArray categories = new JsonArray();
        if (boards.containsKey(str(post, "category_id"))) {
            categories.add(boards.get(str(post, "category_id")));
        }
        view.add("categories", categories);
        JsonObject status = new JsonObject();
        status.addProperty("like_count", num(post, "like_count"));
        status.addProperty("comment_count", num(post, "comment_count"));
        status.addProperty("collect_count", num(post, "collect_count"));
        status.addProperty("is_like", likes.contains(uid + "/" + id));
        status.addProperty("is_collect", collects.contains(uid + "/" + id));
        view.add("interact_status", status);
        return view;
    }

    private JsonObject toggle(Set<String> set, String counter, String itemId, String uid, boolean on) {
        JsonObject post = posts.get(itemId);
        if (post == null) {
            return error(404, "no such post");
        }
        boolean changed = on ? set.add(uid + "/" + itemId) : set.remove(uid + "/" + itemId);
        if (changed) {
            post.addProperty(counter, num(post, counter) + (on ? 1 : -1));
        }
        return ok(null);
    }

    private static JsonObject page(List<JsonObject> all, String cursor, String pageSize, boolean byLikes) {
        if (byLikes) {
            all.sort((a, b) -> num(b.getAsJsonObject("interact_status"), "like_count")
                - num(a.getAsJsonObject("interact_status"), "like_count"));
        }
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int size = pageSize == null || pageSize.isEmpty() ? 20 : Integer.parseInt(pageSize);
        int to = Math.min(all.size(), from + size);
        JsonArray data = new JsonArray();
        for (int i = from; i < to; i++) {
            data.add(all.get(i));
        }
        JsonObject answer = ok(data);
        answer.addProperty("count", all.size());
        answer.addProperty("cursor", String.valueOf(to));
        answer.addProperty("has_more", to < all.size());
        return answer;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("err_no", 0);
        answer.addProperty("err_msg", "");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static JsonObject error(int errNo, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("err_no", errNo);
        answer.addProperty("err_msg", message);
        return answer;
    }

    private static String first(String a, String b) {
        return a != null ? a : b;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
