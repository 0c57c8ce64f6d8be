/*
 * Static helpers that connect the forum feature's native code to a forum backend service and to
 * React Native. Request helpers build parameter beans or maps, with commonParams supplying app and
 * device ids, and return RxJava Observables or Call objects from AppUtils2.createBbsService();
 * subscribeAsync runs such an Observable on an IO thread and delivers results on the main thread.
 * Converters turn profile, message and conversation objects into React Native maps. Most resolve
 * and send helpers wrap a payload in a code/message/data envelope, then either resolve a Promise
 * or hand it to emitEvent, which drops the event unless an RN or friend page is open and the React
 * instance is active. The rest format counts, parse highlighted search HTML, open routes and style
 * views.
 */
package app.forum.style;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.applog.AppLog;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationModel;
import com.bytedance.im.core.model.Message;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.picovr.apilayer.login.LoginFlowListener;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.bytedance.quasavex.apilayer.user.data.PicoProfile;
import com.bytedance.quasavex.apilayer.user.data.RelationInfo;
import com.bytedance.retrofit2.Call;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.quasavex.assistant.friend.service.IFriendService;
import com.quasavex.assistant.im.model.PicoConversation;
import com.quasavex.assistantphone.base.bean.v2.ItemCommonParamBean;
import com.quasavex.assistantphone.base.bean.v2.ItemTopParam;
import com.quasavex.assistantphone.base.bean.v2.MyCommentResult;
import com.quasavex.assistantphone.base.bean.v2.PoolItemCreateParam;
import com.quasavex.assistantphone.base.bean.v2.UpdateStatusParam;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.UserOrgRole;

import app.shared.common.friend.data.controller.DelayedTaskRunner;
import app.core.feature.common.user.model.ProfileEntity;
import app.core.base.util.activity.ActivityUtils;
import app.forum.support.DelegatingLoginListener;
import app.forum.support.EmSearchTagHandler;
import app.forum.url.ForumUrls;
import app.bootstrap.AppUtils2;
import app.assistant.platform.bootstrap.context.AppContextHolder;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import io.reactivex.Observable;
import kotlin.text.StringsKt;

/**
 * Declares no fields, so every method works only from its arguments and the services it looks up
 * on each call.
 */
public final class AppUtilsKt {
    public static Observable<MyCommentResult> fetchUserComments(String userId, int pageSize, @Nullable String cursor) {
        // A null or empty cursor selects the overload without a cursor, so callers pass null for
        // the first page and the server's cursor for later pages.
        if (TextUtils.isEmpty(cursor)) {
            return AppUtils2.createBbsService().commentsListByUser(userId, pageSize);
        }
        return AppUtils2.createBbsService().commentsListByUser(userId, pageSize, cursor);
    }

    public static Observable<BaseBean> updateContentStatus(int status, String itemId, int itemType) {
        // The same item id and type go to contentUpdateStatus whatever the status value; the
        // server decides what the status number means.
        UpdateStatusParam updateStatusParam = new UpdateStatusParam();
        updateStatusParam.setStatus(status);
        updateStatusParam.setItemId(itemId);
        updateStatusParam.setItemType(itemType);
        return AppUtils2.createBbsService().contentUpdateStatus(updateStatusParam);
    }

    /**
     * Values below 1000, negatives included, are printed as is. Above that, the digit below the
     * shown unit picks the format: 1500 gives 1500/100 % 10 = 5, so "%.1fk" prints "1.5k", while
     * 2000 gives 0 and "%.0fk" prints "2k". The decimal separator follows the device locale.
     */
    public static String formatCompactCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 1000000) {
            return String.format(Locale.getDefault(), count / 100 % 10 == 0 ? "%.0fk" : "%.1fk", Float.valueOf(count / 1000.0f));
        } else {
            // Same rule one unit up: 2500000 gives 2500000/100000 % 10 = 5, so "%.1fM" prints
            // "2.5M".
            return String.format(Locale.getDefault(), count / 100000 % 10 == 0 ? "%.0fM" : "%.1fM", Float.valueOf(count / 1000000.0f));
        }
    }

    public static Spanned parseSearchHighlight(String html) {
        String wrapped;
        // Null and empty input both give an empty Spanned rather than reaching HtmlCompat.
        if (TextUtils.isEmpty(html)) {
            return new SpannableString("");
        }
        // Wrapping happens only when the text begins with an em tag; text that starts with plain
        // characters is parsed unchanged.
        if (html.startsWith("<em>")) {
            wrapped = app.util.AppUtils2.concatThree("<my_p>", html, "</my_p>");
        } else {
            wrapped = html;
        }
        // Android's HTML parser handles em itself as italics, so renaming the tags to em_search
        // makes it pass them to EmSearchTagHandler as unknown tags, which lets that handler style
        // the highlighted search terms.
        return HtmlCompat.fromHtml(wrapped.replace("<em>", "<em_search>").replace("</em>", "</em_search>"), 63, null, new EmSearchTagHandler());
    }

    public static Observable<BaseBean<BeanContentItem>> getForumDetail(String itemId) {
        ItemCommonParamBean itemCommonParamBean = new ItemCommonParamBean();
        // The item type is fixed to 2 here, unlike the like and status helpers, which take it from
        // the caller.
        itemCommonParamBean.setItem_type(2);
        itemCommonParamBean.setItem_id(itemId);
        return AppUtils2.createBbsService().forumGetDetail(AppInfo.getInstatnce().getAid(), itemCommonParamBean.toMap());
    }

    /**
     * A null or empty uid opens the route with no uid query. Otherwise uid "42" with enterFrom
     * "feed" becomes //assistant/user_homepage?uid=42 followed by &logParams= and the encoded JSON
     * {"enter_from":"feed"}, because appendLogParams sees the existing question mark.
     */
    public static final void openUserHomepage(Context context, String uid, String enterFrom) {
        ((IUriService) ServiceManager.getService(IUriService.class)).handleSchema(context, appendLogParams(uid != null && uid.length() > 0 ? "//assistant/user_homepage?uid=" + uid : "//assistant/user_homepage", MapsKt.mapOf(new Pair<>("enter_from", enterFrom))));
    }

    /**
     * Copies fields by position; the ninth argument is always an empty string and the last two are
     * null, so no relation info is carried over. Throws if profileEntity is null.
     */
    public static final PicoProfile toPicoProfile(ProfileEntity profileEntity) {
        return new PicoProfile(profileEntity.accountId, profileEntity.picoId, profileEntity.nickName, profileEntity.remark, profileEntity.avatar, profileEntity.gender, profileEntity.intro, profileEntity.status, "", profileEntity.lastOnlineInSeconds, profileEntity.fromAppId, null, null);
    }

    /**
     * Builds the snake_case map read on the JavaScript side; the avatar goes under the key
     * "profile".
     */
    public static final ReadableMap profileToMap(PicoProfile profile) {
        WritableMap map = Arguments.createMap();
        map.putString("from_app_id", profile.getFromAppId());
        map.putString("account_id", profile.getAccountId());
        map.putString("pico_id", profile.getPicoId());
        map.putString("nick_name", profile.getNickName());
        map.putString("remark", profile.getRemark());
        map.putString("profile", profile.getAvatar());
        Integer gender = profile.get_gender();
        // Missing gender, relation flags and friend type become 0 or false, so the JavaScript side
        // never sees null for these scalar fields.
        map.putInt("gender", gender == null ? 0 : gender.intValue());
        map.putString("intro", profile.getIntro());
        map.putInt("status", profile.obtainStatus());
        map.putString("last_online", profile.getLastOnline());
        Long lastOnlineInSeconds = profile.getLastOnlineInSeconds();
        // The bridge map has no long type, so the seconds value is stored as a double and 0.0
        // stands for a missing value.
        map.putDouble("last_online_int", lastOnlineInSeconds == null ? 0.0 : lastOnlineInSeconds.longValue());
        RelationInfo relationInfo = profile.getRelationInfo();
        WritableMap relationMap;
        if (relationInfo == null) {
            relationMap = null;
        } else {
            relationMap = Arguments.createMap();
            Boolean block = relationInfo.getBlock();
            relationMap.putBoolean("block", block == null ? false : block.booleanValue());
            Boolean beBlock = relationInfo.getBe_block();
            relationMap.putBoolean("be_block", beBlock == null ? false : beBlock.booleanValue());
            Boolean applied = relationInfo.getApplied();
            relationMap.putBoolean("applied", applied == null ? false : applied.booleanValue());
            Integer friendType = relationInfo.getFriend_type();
            relationMap.putInt("friend_type", friendType != null ? friendType.intValue() : 0);
        }
        // relation_info is null rather than an empty map when the profile has no relation info.
        map.putMap("relation_info", relationMap);
        return map;
    }

    /**
     * Ids and the sender are turned into strings because bridge numbers are doubles, which cannot
     * hold every long exactly; the creation time is still sent as a double.
     */
    public static final ReadableMap messageToMap(Message message) {
        WritableMap createMap = Arguments.createMap();
        createMap.putString("identifier", message.getUuid());
        createMap.putString("serverId", String.valueOf(message.getMsgId()));
        createMap.putInt("msgType", message.getMsgType());
        createMap.putString("conversationId", message.getConversationId());
        createMap.putString("conversationShortId", String.valueOf(message.getConversationShortId()));
        createMap.putInt("conversationType", message.getConversationType());
        createMap.putString("sender", String.valueOf(message.getSender()));
        createMap.putString("secSender", message.getSecSender());
        createMap.putDouble("createdAt", (double) message.getCreatedAt());
        createMap.putString("content", message.getContent());
        createMap.putInt("readStatus", message.getReadStatus());
        createMap.putInt("msgStatus", message.getMsgStatus());
        return createMap;
    }

    /**
     * Builds one row of the conversation list; the chat profile may be null, but getConversation()
     * is dereferenced without a check and must not be null.
     */
    public static final ReadableMap conversationToMap(PicoConversation picoConversation) {
        WritableMap createMap = Arguments.createMap();
        PicoProfile chatProfile = picoConversation.getChatProfile();
        String defaultText = "";
        // The avatar is read before defaultText can be replaced by the display name, so a missing
        // avatar always becomes an empty string.
        String avatar = chatProfile == null ? null : chatProfile.getAvatar();
        if (avatar == null) {
            avatar = defaultText;
        }
        createMap.putString("avatarUrl", avatar);
        Integer status;
        // The peer counts as online only when the profile exists and its status equals 1; a null
        // status counts as offline.
        createMap.putBoolean("userOnline", chatProfile != null && (status = chatProfile.getStatus()) != null && status.intValue() == 1);
        String displayName;
        if (chatProfile == null) {
            displayName = null;
        } else {
            displayName = chatProfile.obtainDisplayName();
        }
        // The same defaultText variable is reused as the name fallback, so a missing profile or
        // display name shows an empty conversation name.
        if (displayName != null) {
            defaultText = displayName;
        }
        createMap.putString("conversationName", defaultText);
        Long lastOnlineInSeconds;
        createMap.putDouble("last_online_int", (double) ((chatProfile == null || (lastOnlineInSeconds = chatProfile.getLastOnlineInSeconds()) == null) ? 0 : lastOnlineInSeconds.longValue()));
        Conversation conversation = picoConversation.getConversation();
        createMap.putDouble("unreadCount", (double) conversation.getUnreadCount());
        createMap.putString("conversationId", conversation.getConversationId());
        createMap.putString("shortId", String.valueOf(conversation.getConversationShortId()));
        createMap.putInt("type", conversation.getConversationType());
        createMap.putString("draftContent", conversation.getDraftContent());
        createMap.putDouble("draftTime", (double) conversation.getDraftTime());
        createMap.putDouble("sortOrder", (double) conversation.getSortOrder());
        createMap.putInt("status", conversation.getStatus());
        createMap.putDouble("updatedTime", (double) conversation.getUpdatedTime());
        // The account id is taken from the conversation id itself rather than from the profile, so
        // it is present even when the chat profile is null.
        String accountId = String.valueOf(ConversationModel.getUidFromConversationId(conversation.getConversationId()));
        createMap.putString("accountId", accountId);
        // The friend service is looked up and asked for block state on every conversion.
        createMap.putBoolean("isBlock", ((IFriendService) ServiceManager.getService(IFriendService.class)).isBlock(accountId));
        Message lastMessage = conversation.getLastMessage();
        // A conversation without a last message sends null, and otherwise the message uses the
        // same shape as messageToMap.
        createMap.putMap("lastMessage", lastMessage != null ? messageToMap(lastMessage) : null);
        return createMap;
    }

    /**
     * Returns a fresh HashMap on each call; the request helpers below cast the result to HashMap
     * to add their own keys, so this must keep returning a HashMap.
     */
    public static Map<String, String> commonParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("app_id", AppInfo.getInstatnce().getAid());
        hashMap.put("device_id", AppLog.getDid());
        return hashMap;
    }

    public static Call<String> getPoolContents(String categoryId, String poolType, String pageSize, String sortType, String cursor) {
        Map<String, String> commonParams = commonParams();
        HashMap hashMap = (HashMap) commonParams;
        hashMap.put("page_size", pageSize);
        hashMap.put("pool_type", poolType);
        hashMap.put("category_id", categoryId);
        // The item type is fixed to "2", and the cursor is added even when it is null.
        hashMap.put("item_type", "2");
        hashMap.put("sort_type", sortType);
        hashMap.put("cursor", cursor);
        return AppUtils2.createBbsService().getContentsByPool(commonParams);
    }

    public static String getMainColor2(UserOrgRole userOrgRole) {
        if (userOrgRole != null) {
            List<UserOrgRole.OrgRole.Org> firstRoleOrgs = userOrgRole.getFirstRoleOrgs();
            // Only the first org of the first role is read; getFirstRoleOrgs() must not return
            // null, and an empty list, a null first entry or a null role all give an empty string.
            if (!firstRoleOrgs.isEmpty() && firstRoleOrgs.get(0) != null) {
                return firstRoleOrgs.get(0).getMainColor();
            }
        }
        return "";
    }

    public static Call<String> getRootCategories() {
        Map<String, String> commonParams = commonParams();
        ((HashMap) commonParams).put("category_id", "0");
        return AppUtils2.createBbsService().getCategoriesByParent(commonParams);
    }

    public static Call<String> getCategoryTree2(String categoryId) {
        Map<String, String> commonParams = commonParams();
        HashMap hashMap = (HashMap) commonParams;
        hashMap.put("category_id", categoryId);
        // depth "1" limits the returned tree below the given category.
        hashMap.put("depth", "1");
        return AppUtils2.createBbsService().getCategoryTree(commonParams);
    }

    public static Call<String> getHotCategories2() {
        Map<String, String> commonParams = commonParams();
        ((HashMap) commonParams).put("limit", "10");
        return AppUtils2.createBbsService().getHotCategories(commonParams);
    }

    public static Call<String> getHotTopics(String pageSize) {
        Map<String, String> commonParams = commonParams();
        ((HashMap) commonParams).put("page_size", pageSize);
        return AppUtils2.createBbsService().getTopicsByHot(commonParams);
    }

    public static void startLogin(LoginFlowListener listener) {
        // The caller's listener is wrapped in DelegatingLoginListener before it reaches the login
        // service.
        ServiceManager.getService(IServiceLogin.class).startLogin(new DelegatingLoginListener(listener));
    }

    public static void openSchema(Context context, String url) {
        // A null context makes the call a silent no-op, so nothing reaches ForumUrls or the
        // router.
        if (context == null) {
            return;
        }
        // The forum URL is first converted to an app schema by ForumUrls and then routed.
        String schema = ForumUrls.INSTANCE.toSchema(url);
        ServiceManager.getService(IUriService.class).handleSchema(context, schema);
    }

    public static Observable<BaseBean> toggleItemTop(boolean enable, String categoryId, String itemId, int itemType) {
        ItemTopParam itemTopParam = new ItemTopParam();
        itemTopParam.setCategoryId(categoryId);
        // The endpoints take a list, but this helper always sends exactly one item.
        ArrayList arrayList = new ArrayList();
        ItemTopParam.ItemsDTO itemsDTO = new ItemTopParam.ItemsDTO();
        itemsDTO.setItemId(itemId);
        itemsDTO.setItemType(itemType);
        arrayList.add(itemsDTO);
        itemTopParam.setItems(arrayList);
        // The same parameter object goes to both endpoints; only the flag picks pin or unpin.
        if (enable) {
            return AppUtils2.createBbsService().itemTopEnable(itemTopParam);
        }
        return AppUtils2.createBbsService().itemTopDisable(itemTopParam);
    }

    public static Observable<BaseBean<Object>> toggleForumLike(boolean like, String itemId, int itemType) {
        ItemCommonParamBean itemCommonParamBean = new ItemCommonParamBean();
        itemCommonParamBean.setItem_id(itemId);
        itemCommonParamBean.setItem_type(itemType);
        // Both the like and the cancel request send the app id together with the same item bean.
        if (like) {
            return AppUtils2.createBbsService().forumPostLike(AppInfo.getInstatnce().getAid(), itemCommonParamBean);
        }
        return AppUtils2.createBbsService().forumPostCancelLike(AppInfo.getInstatnce().getAid(), itemCommonParamBean);
    }

    public static Observable<BaseBean> togglePoolItem(boolean add, String itemId, int itemType, int poolType) {
        PoolItemCreateParam poolItemCreateParam = new PoolItemCreateParam();
        // As with pinning, the pool request always carries exactly one item; poolType picks the
        // pool and the flag picks add or remove.
        ArrayList arrayList = new ArrayList();
        PoolItemCreateParam.ItemsDTO itemsDTO = new PoolItemCreateParam.ItemsDTO();
        itemsDTO.setItemId(itemId);
        itemsDTO.setItemType(itemType);
        arrayList.add(itemsDTO);
        poolItemCreateParam.setItems(arrayList);
        poolItemCreateParam.setPoolType(poolType);
        if (add) {
            return AppUtils2.createBbsService().poolItemsCreate(poolItemCreateParam);
        }
        return AppUtils2.createBbsService().poolItemsDelete(poolItemCreateParam);
    }

    /**
     * Resolves with code 0 and message "success". Only WritableMap, WritableArray, String,
     * Integer, Double and Boolean data are kept, and anything else, including null, Long and
     * Float, becomes null data; e.g. a Long 5 arrives as null.
     */
    public static final void resolveSuccess(Promise promise, Object data) {
        WritableMap createMap = Arguments.createMap();
        createMap.putInt("code", 0);
        createMap.putString("message", "success");
        if (data instanceof WritableMap) {
            createMap.putMap("data", (WritableMap) data);
        } else if (data instanceof WritableArray) {
            createMap.putArray("data", (WritableArray) data);
        } else if (data instanceof String) {
            createMap.putString("data", (String) data);
        } else if (data instanceof Integer) {
            createMap.putInt("data", ((Number) data).intValue());
        } else if (data instanceof Double) {
            createMap.putDouble("data", ((Number) data).doubleValue());
        } else if (data instanceof Boolean) {
            createMap.putBoolean("data", ((Boolean) data).booleanValue());
        } else {
            createMap.putNull("data");
        }
        promise.resolve(createMap);
    }

    /**
     * Same envelope and data typing as resolveSuccess, but the caller chooses code and message, so
     * a failure is still resolved, not rejected, and the JavaScript side has to check the code.
     */
    public static final void resolveWithData(Promise promise, int code, Object data, String message) {
        WritableMap createMap = Arguments.createMap();
        createMap.putInt("code", code);
        createMap.putString("message", message);
        if (data instanceof WritableMap) {
            createMap.putMap("data", (WritableMap) data);
        } else if (data instanceof WritableArray) {
            createMap.putArray("data", (WritableArray) data);
        } else if (data instanceof String) {
            createMap.putString("data", (String) data);
        } else if (data instanceof Integer) {
            createMap.putInt("data", ((Number) data).intValue());
        } else if (data instanceof Double) {
            createMap.putDouble("data", ((Number) data).doubleValue());
        } else if (data instanceof Boolean) {
            createMap.putBoolean("data", ((Boolean) data).booleanValue());
        } else {
            createMap.putNull("data");
        }
        promise.resolve(createMap);
    }

    /**
     * For results with no payload: the data key is always present and set to null.
     */
    public static final void resolveWithMessage(Promise promise, int code, String message) {
        WritableMap createMap = Arguments.createMap();
        createMap.putInt("code", code);
        createMap.putString("message", message);
        createMap.putNull("data");
        promise.resolve(createMap);
    }

    public static final void resolveWithArray(Promise promise, ReadableArray data) {
        WritableMap createMap = Arguments.createMap();
        createMap.putInt("code", 0);
        createMap.putString("message", "success");
        // Data that is also a WritableMap is stored as a map; anything else is stored as an array.
        if (data instanceof WritableMap) {
            createMap.putMap("data", (WritableMap) data);
        } else {
            createMap.putArray("data", (WritableArray) data);
        }
        promise.resolve(createMap);
    }

    public static final void emitEvent(ReactContext reactContext, String eventType, WritableMap map) {
        // Events are dropped, not queued, when no RN or friend page is open or the React instance
        // is inactive, so events sent before a page opens are lost.
        boolean isRnOrFriendPageOpen = ActivityUtils.isRnOrFriendPageOpen();
        if (!isRnOrFriendPageOpen || !reactContext.hasActiveReactInstance()) {
            Logger.e("EventEmitter", "react is not active or ignore sendEvent,eventType:" + eventType + " isRNPageExist:" + isRnOrFriendPageOpen);
            return;
        }
        // The event is delivered through the device event emitter, where JavaScript listeners
        // subscribe by eventType.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventType, map);
        Logger.d("EventEmitter", "sendEvent:" + eventType + " map:" + map.toHashMap());
    }

    /**
     * Wraps data in the same envelope as resolveSuccess and emits it on the application's current
     * React context, for callers that hold no ReactContext.
     */
    public static final void sendRnEventToApp(String eventType, Object data) {
        WritableMap createMap = Arguments.createMap();
        createMap.putInt("code", 0);
        createMap.putString("message", "success");
        if (data instanceof WritableMap) {
            createMap.putMap("data", (WritableMap) data);
        } else if (data instanceof WritableArray) {
            createMap.putArray("data", (WritableArray) data);
        } else if (data instanceof String) {
            createMap.putString("data", (String) data);
        } else if (data instanceof Integer) {
            createMap.putInt("data", ((Number) data).intValue());
        } else if (data instanceof Double) {
            createMap.putDouble("data", ((Number) data).doubleValue());
        } else if (data instanceof Boolean) {
            createMap.putBoolean("data", ((Boolean) data).booleanValue());
        } else {
            createMap.putNull("data");
        }
        // The page check comes before getReactInstanceManager(), which creates the instance
        // manager when none exists, so no manager is built while no React page is open.
        if (ActivityUtils.isRnOrFriendPageOpen()) {
            Application application = AppContextHolder.context;
            ReactApplication reactApplication = null;
            // Each link from application to host to manager to current context may be missing, and
            // any missing link drops the event without a log.
            if (application instanceof ReactApplication) {
                reactApplication = (ReactApplication) application;
            }
            if (reactApplication != null) {
                ReactNativeHost reactNativeHost = reactApplication.getReactNativeHost();
                if (reactNativeHost != null) {
                    ReactInstanceManager reactInstanceManager = reactNativeHost.getReactInstanceManager();
                    if (reactInstanceManager != null) {
                        ReactContext currentReactContext = reactInstanceManager.getCurrentReactContext();
                        if (currentReactContext != null) {
                            emitEvent(currentReactContext, eventType, createMap);
                        }
                    }
                }
            }
        } else {
            Logger.i("EventEmitter", "ignore init reactInstanceManager and sendEventByContext.");
        }
    }

    /**
     * Same envelope as sendRnEventToApp, but sent to a context the caller supplies; emitEvent
     * still applies its page and instance checks.
     */
    public static final void sendRnEventToContext(ReactContext reactContext, String eventType, Object data) {
        WritableMap createMap = Arguments.createMap();
        createMap.putInt("code", 0);
        createMap.putString("message", "success");
        if (data instanceof WritableMap) {
            createMap.putMap("data", (WritableMap) data);
        } else if (data instanceof WritableArray) {
            createMap.putArray("data", (WritableArray) data);
        } else if (data instanceof String) {
            createMap.putString("data", (String) data);
        } else if (data instanceof Integer) {
            createMap.putInt("data", ((Number) data).intValue());
        } else if (data instanceof Double) {
            createMap.putDouble("data", ((Number) data).doubleValue());
        } else if (data instanceof Boolean) {
            createMap.putBoolean("data", ((Boolean) data).booleanValue());
        } else {
            createMap.putNull("data");
        }
        emitEvent(reactContext, eventType, createMap);
    }

    public static final void sendComponentVisibleEvent(ReactContext reactContext, boolean visible, String componentId) {
        // The call is logged before the id check, so an empty componentId still shows up in the
        // log but sends no event.
        Logger.i("EventEmitter", "sendComponentVisibleEvent:" + visible + " mComponentId:" + componentId);
        if (componentId == null || componentId.length() == 0) {
            return;
        }
        // The bundle carries the component id and an appear or disappear marker, and it travels as
        // the data of the envelope under the fixed page lifecycle event name.
        Bundle bundle = app.util.AppUtils2.makeStringBundle("KEY_COMPONENT_ID", componentId);
        bundle.putString("KEY_COMPONENT_VISIBLE", visible ? "ON_COMPONENT_APPEAR" : "ON_COMPONENT_DISAPPEAR");
        WritableMap fromBundle = Arguments.fromBundle(bundle);
        sendRnEventToContext(reactContext, "EVENT_PAGE_LIFECYCLE_STATE_CHANGE", fromBundle);
    }

    /**
     * Unlike the sendRn helpers, this passes the map through with no code or message envelope.
     */
    public static final void sendEvent(ReactContext reactContext, String eventType, WritableMap map) {
        emitEvent(reactContext, eventType, map);
    }

    public static final ProfileEntity toUserBean(PicoProfile picoProfile) {
        // Reverse of toPicoProfile: relation info and the string form of last online are not
        // carried, and the last argument is null.
        return new ProfileEntity(picoProfile.getAccountId(), picoProfile.getPicoId(), picoProfile.getNickName(), picoProfile.getRemark(), picoProfile.getAvatar(), picoProfile.get_gender(), picoProfile.getIntro(), picoProfile.getStatus(), picoProfile.getLastOnlineInSeconds(), picoProfile.getFromAppId(), null);
    }

    /**
     * Returns true only when the colour parsed and the view got an oval background; a null view
     * returns false and is left untouched.
     */
    public static boolean applyColorBackground(View view, String color) {
        if (view == null) {
            return false;
        }
        boolean applied = false;
        if (!TextUtils.isEmpty(color)) {
            try {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.OVAL);
                // parseColor accepts forms such as "#FF0000" or "red"; an unparseable string such
                // as "#12" throws, the exception is swallowed and the view is hidden as if no
                // colour were given.
                gradientDrawable.setColor(Color.parseColor(color));
                view.setBackground(gradientDrawable);
                applied = true;
            } catch (Exception ignored) {
            }
        }
        // An empty colour also hides the view.
        view.setVisibility(applied ? View.VISIBLE : View.GONE);
        return applied;
    }

    /**
     * Serialises params into a JSON object, URL-encodes it and appends it as one logParams query
     * parameter. A null map value makes JSONObject drop that key.
     */
    public static final String appendLogParams(String url, Map<String, String> params) {
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            String logParams = jsonObject.toString();
            // Checks for an existing query so that the separator is "&" after a query and "?"
            // otherwise, e.g. "a?b=1" becomes "a?b=1&logParams=...".
            boolean hasQuery = StringsKt.contains(url, "?", false);
            String encode = Uri.encode(logParams);
            return app.util.AppUtils2.newBuilderWith(url).append(hasQuery ? "&logParams=" : "?logParams=").append(encode).toString();
        } catch (Throwable throwable) {
            // Any failure is rethrown unchanged as an unchecked throwable; the throw keyword only
            // lets the method end without a return value, since sneakyThrow never returns
            // normally.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Reads a brand-specific Settings.Global integer, where any nonzero value means true and a
     * missing setting counts as 0.
     */
    public static boolean isNavigationBarMinimized(Context context) {
        String settingKey;
        ContentResolver contentResolver = context.getContentResolver();
        String brand = Build.BRAND;
        // An empty brand string and unknown brands read the same default key as the first brand
        // checked; two other branches use their own keys.
        if (TextUtils.isEmpty(brand) || brand.equalsIgnoreCase("HUAWEI")) {
            settingKey = "navigationbar_is_min";
        } else if (brand.equalsIgnoreCase("XIAOMI")) {
            settingKey = "force_fsg_nav_bar";
        } else if (brand.equalsIgnoreCase("VIVO") || brand.equalsIgnoreCase("OPPO")) {
            settingKey = "navigation_gesture_on";
        } else {
            settingKey = "navigationbar_is_min";
        }
        return Settings.Global.getInt(contentResolver, settingKey, 0) != 0;
    }

    /**
     * Zero and negative counts give an empty string, so callers can hide the label. Counts below
     * 10000 print as is.
     */
    public static String formatChineseCount(long count) {
        String format;
        if (count <= 0) {
            return "";
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count < 100000000) {
            boolean whole = true;
            // The thousands digit is the first decimal of the ten-thousands value: 12345 gives 12
            // % 10 = 2, so "%.1f" prints 1.2 with that suffix, while 20000 gives 0 and prints 2.
            if (count / 1000 % 10 != 0) {
                whole = false;
            }
            if (whole) {
                format = "%.0f万";
            } else {
                format = "%.1f万";
            }
            return String.format(Locale.getDefault(), format, new Object[]{Float.valueOf(((float) count) / 10000.0f)});
        }
        boolean wholeHundredMillion = true;
        // Same rule with the digit below hundred millions: 150000000 gives 15 % 10 = 5 and prints
        // 1.5 with the hundred-million suffix.
        if (count / 10000000 % 10 != 0) {
            wholeHundredMillion = false;
        }
        String hundredMillionFormat = wholeHundredMillion ? "%.0f亿" : "%.1f亿";
        Object[] formatArgs = {Float.valueOf(((float) count) / 1.0E8f)};
        Locale locale = Locale.getDefault();
        return String.format(locale, hundredMillionFormat, formatArgs);
    }

    // Default-argument bridge: without an explicit delay, 500 ms is used; without an explicit callback, null is passed.
    public static void postDelayed(DelayedTaskRunner delayedTaskRunner, String key, long delayMillis, Function0 callback, int mask, Object marker) {
        // Bit 2 of mask replaces the delay with 500 ms and bit 4 replaces the callback with null;
        // e.g. mask 6 sets both and mask 0 passes both through. marker is not read.
        int callbackMask = mask & 4;
        delayedTaskRunner.runDelayed(key, (mask & 2) != 0 ? 500L : delayMillis, callbackMask != 0 ? null : callback);
    }

    public static <T> void subscribeAsync(Observable<T> observable, Observer<? super T> observer) {
        Scheduler scheduler = Schedulers.io();
        // Subscription and disposal both run on the IO scheduler, while the observer's callbacks
        // run on the Android main thread, so it can touch views directly.
        observable.subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public static final Object normalizeNumbers(Object value) {
        if (value instanceof Double) {
            Number number = (Number) value;
            // Whole-valued doubles outside the int range become Long, and other whole values
            // become Integer; e.g. 3.0 gives 3 and 3000000000.0 gives 3000000000L. Doubles with a
            // fraction stay Double. Maps and other types come back unchanged.
            if ((number.doubleValue() > 2.147483647E9d || number.doubleValue() < -2.147483648E9d) && number.doubleValue() % ((double) 1) == ((double) 0)) {
                return Long.valueOf((long) number.doubleValue());
            }
            // Negative whole values reach this branch only when they are at least the int minimum,
            // e.g. -5.0 gives Integer -5.
            if (number.doubleValue() <= 2.147483647E9d && number.doubleValue() % ((double) 1) == ((double) 0)) {
                return Integer.valueOf((int) number.doubleValue());
            }
        } else if (value instanceof List) {
            // Lists are rebuilt into a new ArrayList with each element normalised recursively;
            // null elements are dropped, so the result can be shorter than the input.
            Iterable<Object> iterable = (List) value;
            ArrayList arrayList = new ArrayList();
            for (Object element : iterable) {
                if (element != null) {
                    arrayList.add(normalizeNumbers(element));
                }
            }
            return arrayList;
        }
        return value;
    }

    // Rethrows the checked JSONException of JSONObject.put without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so the original throwable, checked or
        // not, propagates as is.
        throw (T) thrown;
    }
}
