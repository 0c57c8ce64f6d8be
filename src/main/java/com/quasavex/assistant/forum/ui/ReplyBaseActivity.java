/*
 * Base screen for an article page with a web view, where the user comments on the article or
 * replies to a comment. The action bar's write button (reloadData), the page's reply bridge call
 * (reply, then onContentReply, then onReplyRequested) and a returned image pick (onActivityResult)
 * all lead into showCommentDialog. That method reuses one ArticleCommentDialog and refills it from
 * shared state: articleInfo, selectedImages, mentionInfo and the tracking names. A dialogShowing
 * flag stops it from showing twice. Login is checked before the dialog opens, and after a login
 * the reply is retried with a delay on the main handler. Subclasses supply the action bar, refresh
 * and empty views, and override the empty hooks for the bridge calls they handle.
 */
package com.quasavex.assistant.forum.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mediachooser.model.MediaAttachmentList;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.picovr.apilayer.login.LoginFlowResultListener;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;
import com.quasavex.assistant.forum.ui.view.MentionEditText;
import com.quasavex.assistant.forum.widget.ContentActionBar;
import com.quasavex.assistantphone.global.R;
import com.quasavex.assistat.tracker.TrackData;

import app.forum.callbacks.ReplyClickListener;
import app.forum.callbacks.ReplyRetryRunnable;
import app.forum.callbacks.ReplyLoginListener;
import app.forum.callbacks.ReplyLikeClickListener;
import app.forum.callbacks.ReplyDialogListener;
import app.forum.callbacks.ReplyCollectClickListener;
import app.forum.callbacks.ScrollToCommentListener;
import app.forum.support.ForbiddenChecker;
import app.forum.support.KeyboardVisibilityWatcher;
import app.forum.support.reply.ReplyAttachment;
import app.sport.util.SportUtils;
import app.bridge.web.ContentBridgeModule;
import app.bridge.web.EventBridgeModule;
import app.bridge.web.JsbContentWeb;
import app.common.feature.web.bridge.WebReplyCallback;
import app.bootstrap.UserSession;
import app.forum.style.AppUtilsKt;
import app.tracking.CategoryTracker;
import app.network.util.NetworkUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public abstract class ReplyBaseActivity extends BaseActivity implements KeyboardVisibilityWatcher.ReplyHost, WebReplyCallback,
        JsbContentWeb {
    public ContentBridgeModule dataHolder;
    public WebView webView;

    /**
     * Images picked for the next comment. onActivityResult replaces the contents, and reloadData
     * and the delayed reopen pass the list to the dialog. The 9 is only an initial capacity, not a
     * limit.
     */
    @NonNull
    public List<ReplyAttachment> selectedImages = new ArrayList<>(9);
    public ArticleInfo articleInfo = new ArticleInfo();

    /**
     * 追踪器
     */
    public TrackerJsbHandler trackerHandler = new TrackerJsbHandler();
    /**
     * Looked up once when the activity is built. onReplyRequested uses it to test and to start
     * login, while reloadData tests UserSession instead.
     */
    public IServiceLogin loginService = ServiceManager.getService(IServiceLogin.class);
    /**
     * Bound to the main looper, so the post-login retry runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 自定义动作栏
     */
    public ContentActionBar actionBar;

    /**
     * 评论框
     */
    @Nullable
    public ArticleCommentDialog commentDialog;
    /**
     * Filled from the launching intent in onCreate, or created lazily by getTrackData.
     */
    public TrackData trackData = null;
    /**
     * Default is "others". onCreate overwrites these names from intent extras, attachAppendKeys
     * overwrites them from CategoryTracker, and showCommentDialog copies them into the dialog.
     */
    public String tabName = "others";
    public String categoryName = "others";
    public String subcategoryName = "others";
    /**
     * Set when showCommentDialog opens the dialog. While it is true, further calls return without
     * doing anything.
     */
    public boolean dialogShowing = false;
    /**
     * When set, a successful image pick reopens the comment dialog. showCommentDialog clears it on
     * every show that gets past its guards.
     */
    public boolean reloadPending = false;

    public boolean pendingFlag = false;

    public static final int NO_VALUE = 0;

    /**
     * 发布的选择类型
     */
    public int requestType = 1;

    public final ArrayList<String> imageUris = new ArrayList<>();
    public MediaAttachmentList mediaAttachments;

    /**
     * Comments on the article itself. Login is checked first; if it fails, login starts with a
     * ReplyLoginListener and the method stops. The network is checked next; if it is down, a toast
     * is shown and the method stops. Only when both pass does the dialog open, with request type
     * 1, comment type 2, the article id as cache key, no cached text and the current
     * selectedImages.
     */
    public void reloadData() {
        boolean isAuthorized = UserSession.SingletonHolder.instance.isLoggedIn();
        if (!isAuthorized) {
            AppUtilsKt.startLogin(new ReplyLoginListener(this));
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable()) {
            getApplicationContext();
            GlobalUIManager.showToast(getString(R.string.app_not_network_default_tip), null, null);
            return;
        }
        //回复 这个对象
        showCommentDialog(1,
                articleInfo.authorIcon,
                2,
                articleInfo.id,
                null, selectedImages);
        onPostRequested(1, 2,
                articleInfo.id, articleInfo.authorIcon);
    }

    /**
     * 显示评论框
     */
    public void showCommentDialog(int requestType, String targetName,
            int commentType, String cacheKey,
            @Nullable MentionEditText.CacheBean cacheBean,
            List<ReplyAttachment> attachments) {
        // Stored before the checks, so the field holds the latest request even when the dialog is
        // not shown.
        this.requestType = requestType;
        //如果是设备一次性封禁，直接拦截，给出反馈，不要进一步操作
        if (ForbiddenChecker.ForbiddenCheckerHolder.INSTANCE.isForbidden) {
            SportUtils.showToastResource(getApplicationContext(),
                    com.bytedance.picovr.toplayer.R.string.forum_network_request_toast_forbidden);
            return;
        }
        // Keeps a second show from stacking on top of an open dialog.
        if (dialogShowing) {
            return;
        }
        reloadPending = false;
        // The dialog object is created once and reused, so the fields below are reassigned on each
        // show.
        if (commentDialog == null) {
            commentDialog = new ArticleCommentDialog();
        }
        commentDialog.articleInfo = articleInfo;
        commentDialog.replyTo = subcategoryName;
        commentDialog.hint = this.categoryName;
        commentDialog.content = tabName;
        commentDialog.commentType = commentType;
        commentDialog.activity = this;

        commentDialog.setAnimStyle(com.bytedance.mpaas.share.R.style.BottomDialogInOutAnim);
        commentDialog.setShowInBottom(true)
                .setCanceledOnTouchOutside(true);
        // A null target is stored as an empty string.
        commentDialog.targetName = (targetName == null ? "" : targetName);
        commentDialog.cacheKey = cacheKey;
        commentDialog.cacheBean = cacheBean;

        // Cleared before refilling, so pictures from an earlier reply do not remain. A null or
        // empty list leaves the dialog with no pictures.
        commentDialog.pics.clear();
        if (attachments != null && !attachments.isEmpty()) {
            commentDialog.pics.addAll(attachments);
        }
        if (commentDialog.picAdapter != null) {
            commentDialog.picAdapter.notifyDataSetChanged();
        }
        // Send is enabled when there is non-empty cached text or at least one picture. For
        // example, no cache bean plus one attachment gives true, while a cache bean with empty
        // text and no pictures gives false.
        boolean canSend = (commentDialog.cacheBean != null && !TextUtils.isEmpty(commentDialog.cacheBean.text))
                || (commentDialog.pics != null && !commentDialog.pics.isEmpty());

        if (commentDialog.sendButton != null) {
            commentDialog.sendButton.setEnabled(canSend);
        }
        // A fresh listener is made per show with this call's arguments. It holds the caller's
        // attachments list rather than dialog.pics.
        commentDialog.replyTarget = new CommentSubmitListener(this,
                commentType, cacheKey, attachments, requestType, targetName);
        dialogShowing = true;
        commentDialog.setOnDismissListener(new ReplyDialogListener(
                this, requestType, commentType, cacheKey, targetName));
        Logger.d("ArticleCommentDialog", "show");
        commentDialog.show(commentDialog.activity);

    }

    /**
     * Replies to a comment from the page. If the user is logged in, the dialog opens with request
     * type 0, the current mentionInfo and no attachments, and onPostRequested gets the same
     * values. If not, login starts and a ReplyLoginResultListener keeps the author, type and key
     * for the retry.
     */
    @Override
    public void onReplyRequested(final String data,
            final int commentType,
            final String cacheKey,
            final String authorName) {
        if (loginService.isUserLogin()) {
            //回复评论
            showCommentDialog(
                    0,
                    authorName,
                    commentType,
                    cacheKey,
                    mentionInfo,
                    null);
            onPostRequested(0, commentType, cacheKey, authorName);
        } else {
            loginService.startLogin(new ReplyLoginResultListener(this, authorName, commentType, cacheKey));
        }
    }

    /**
     * Waits for the login started by a reply from the page, then reopens the reply.
     */
    public static class ReplyLoginResultListener implements LoginFlowResultListener {
        public final ReplyBaseActivity activity;
        public final String authorName;
        public final int commentType;
        public final String cacheKey;

        public ReplyLoginResultListener(ReplyBaseActivity activity, String authorName, int commentType,
                String cacheKey) {
            this.activity = activity;
            this.authorName = authorName;
            this.commentType = commentType;
            this.cacheKey = cacheKey;
        }

        @Override
        public void onResult(boolean isLoginSuccess) {

        }

        @Override
        public void onLoginSuccess() {
            // Waits 500 ms on the main handler before running the retry, which gets this listener
            // and the saved reply values.
            activity.mainHandler.postDelayed(new ReplyRetryRunnable(this, authorName, commentType, cacheKey), 500);
        }
    }

    @Override
    public void onReplyCancelled() {

    }

    /**
     * Creates the object lazily, so callers get a non-null value even when the intent carried
     * none.
     */
    public TrackData getTrackData() {
        if (trackData == null) {
            trackData = new TrackData();
        }
        return trackData;
    }

    @Override
    public void onReplyResult(String data, int dataType) {

    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    /**
     * Bridge module that fills tracking parameters requested by the page from this activity's
     * state.
     */
    public class TrackerJsbHandler extends EventBridgeModule {

        /**
         * 各识别事件，补齐参数
         * @param paramKeys   约定的参数
         * @param eventParams 输出的事件参数
         */
        @Override
        @NonNull
        public JSONObject attachAppendKeys(@NonNull ArrayList<String> paramKeys,
                @NonNull JSONObject eventParams) {
            // Overwrites the activity's names before filling. These values then become what the
            // next showCommentDialog passes to the dialog.
            tabName = CategoryTracker.tabName;
            categoryName = CategoryTracker.categoryName;
            subcategoryName = "";
            try {
                // Keys match ignoring case but are written in lower case. For example,
                // ["TAB_NAME", "foo"] puts tab_name and only logs foo. A failing put stops the
                // loop, and the same, partly filled object is still returned.
                for (String key : paramKeys) {
                    if (key.equalsIgnoreCase("tab_name")) {
                        eventParams.put("tab_name", tabName);
                    } else if (key.equalsIgnoreCase("category_name")) {
                        eventParams.put("category_name", categoryName);
                    } else if (key.equalsIgnoreCase("subcategory_name")) {
                        eventParams.put("subcategory_name", subcategoryName);
                    } else {
                        Logger.e("ReplyBaseActivity", "jsb tracker not handled: " + key);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return eventParams;
        }
    }

    /**
     * 格式化文案
     */
    public final String formatContentWithMentions(MentionEditText.CacheBean cacheBean) {
        // Turns cached editor text into HTML. A null bean or empty text gives "", and with no
        // mentions the text comes back unchanged. Otherwise every occurrence of each mention key
        // is wrapped in an anchor with the mapped user id and an "at" operation type, followed by
        // a space. For example, "hi @Ann" with {"@Ann" to "42"} becomes "hi <a … data-user-id="42"
        // data-op-type="at">@Ann</a> ".
        if (cacheBean == null ||
                TextUtils.isEmpty(cacheBean.text)) {
            return "";
        }
        // mentionValues is only checked for emptiness; the ids come from the mentionMap values.
        if (cacheBean.mentionMap == null || cacheBean.mentionValues == null || cacheBean.mentionMap
                .isEmpty() || cacheBean.mentionValues.isEmpty()) {
            return cacheBean.text;
        } else {
            String text = cacheBean.text;
            for (Map.Entry<String, String> next : cacheBean.mentionMap.entrySet()) {
                String newKey =
                        "<a class=\"pico-at\" data-user-id=\"" + next.getValue() + "\" data-op-type"
                                + "=\"at\">" + next.getKey() + "</a> ";
                text = text.replace(next.getKey(), newKey);
            }
            Logger.d("ReplyBaseActivity", "formatContentWithMentionInfo " + text);
            return text;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // Listeners are attached only when the subclass returns a bar. The write-comment button
        // goes through RefreshClickListener to reloadData.
        actionBar = createActionBar();
        setStatusBarStyle(true);
        registerEventBus();
        if (actionBar != null) {

            actionBar.setShowAllCommentsListener(new ScrollToCommentListener(this));
            RefreshClickListener refreshClickListener = new RefreshClickListener();
            actionBar.setWriteCommentsListener(refreshClickListener);
            actionBar.setGoodListener(new ReplyLikeClickListener(this));
            actionBar.setMoreListener(new ReplyClickListener(this));
            actionBar.setCollectListener(new ReplyCollectClickListener(this));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for a missing extra, so an intent without these keys
            // replaces the "others" defaults with null.
            categoryName = intent.getStringExtra("key_category_name");
            tabName = intent.getStringExtra("key_tab_name");
            subcategoryName = intent.getStringExtra("key_subcategory_name");
            //参入信息传递给追踪实体
            trackData = intent.getParcelableExtra("key_go_detail");
        }
        // Runs the forbidden check early; showCommentDialog later reads its isForbidden flag.
        ForbiddenChecker.ForbiddenCheckerHolder.INSTANCE.check();

    }

    @Override
    public void onActivityResult(int requestCode,
            int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Only request code 3 is handled. A missing attachment list or uri list returns before
            // selectedImages is touched, so the previous selection stays.
            if (requestCode == 3) {
                Object tag = (data.getExtras()).get("media_attachment_list");
                if (tag == null) {
                    return;
                }
                mediaAttachments = (MediaAttachmentList) tag;
                List<String> imgs = data.getStringArrayListExtra("extra_images_uri");
                if (imgs == null) {
                    return;
                }
                // A successful pick replaces the whole selection rather than adding to it.
                selectedImages.clear();
                Logger.d("ReplyBaseActivity", "selectedImages = " + Arrays.toString(imgs.toArray()));
                for (String uri : imgs) {
                    ReplyAttachment attachment = new ReplyAttachment();
                    try {
                        attachment.fileName = new File(uri).getName();
                        // Each name gets a unique prefix: a random UUID in upper case with its
                        // dashes removed (32 hex characters), then "_" and the file name. For
                        // example, "/x/a.jpg" becomes "<32 hex>_a.jpg", and an empty name gives
                        // "<32 hex>_name". If anything throws, the name falls back to the current
                        // time in milliseconds.
                        String randomUid = UUID.randomUUID().toString();
                        randomUid = randomUid.toUpperCase(Locale.getDefault());
                        randomUid = randomUid.replace("-", "");

                        attachment.fileName = TextUtils.isEmpty(attachment.fileName) ? (randomUid
                                + "_" + "" + "name") : ((randomUid
                                + "_" + attachment.fileName));

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        attachment.fileName = "" + System.currentTimeMillis();
                    }
                    // Set even after the fallback, so every picked uri is added.
                    attachment.uri = uri;
                    selectedImages.add(attachment);
                }

                // The reopen is posted 500 ms later on the view returned by createActionBar(). It
                // uses the saved requestType, comment type 2, the article id as key, mentionInfo
                // and the new selection.
                if (reloadPending) {
                    // 延时后重新打开评论框
                    createActionBar().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadPending = false;
                            showCommentDialog(requestType,
                                    articleInfo.authorIcon,
                                    2,
                                    articleInfo.id,
                                    mentionInfo,
                                    selectedImages);
                        }
                    }, 500);
                }
            }
        }
    }

    public class RefreshClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            reloadData();
        }
    }

    /**
     * Cached editor text given to the dialog when replying to a comment or reopening after an
     * image pick; reloadData passes none.
     */
    public MentionEditText.CacheBean mentionInfo;

    /** Set by the comment dialog while a comment is being sent. */
    public boolean isSending;

    /**
     * Called by initViews and again when a picked image reopens the dialog.
     */
    public abstract ContentActionBar createActionBar();

    public abstract void setRefreshing(boolean refreshing);

    public abstract void showEmptyView(boolean isEmpty);

    public void onContentViewCreated(View view) {
    }

    /** Acts on a tapped item of the screen once the user may (network up, logged in). */
    public abstract void bindItemView(View itemView);

    public void onRefreshFinished(boolean isEmpty) {
    }

    // The page's content.* / view.* calls (ContentBridgeModule); each screen overrides the hooks it shows.
    @Override
    public void reply(String replyType, int itemType, String itemID, String displayName) {
        onContentReply(replyType, itemType, itemID, displayName);
    }

    /** A reply asked for by the page: to itemID of itemType, addressed to displayName. */
    public void onContentReply(String replyType, int itemType, String itemID, String displayName) {
        // Maps the bridge arguments onto onReplyRequested: replyType becomes data, itemType the
        // comment type, itemID the cache key and displayName the author name.
        onReplyRequested(replyType, itemType, itemID, displayName);
    }

    @Override
    public void report() {
        // Both empty hooks run, in this order; share below does the same.
        contentReport();
        reportContent();
    }

    public void contentReport() {
    }

    public void reportContent() {
    }

    @Override
    public void share(String url, String title, String description, String image) {
        onShare(url, title, description, image);
        shareContent(url, title, description, image);
    }

    public void onShare(String url, String title, String description, String image) {
    }

    public void shareContent(String url, String title, String description, String image) {
    }

    @Override
    public void upsertPost(String postId) {
    }

    @Override
    public void toggleOpBar(boolean show) {
        setBottomBarVisible(show);
    }

    public void setBottomBarVisible(boolean visible) {
    }

    @Override
    public void updateItemInfo(String itemId, int itemType) {
        loadRequested(itemId, itemType);
    }

    public void loadRequested(String itemId, int itemType) {
    }

    /**
     * Called right after showCommentDialog by reloadData and onReplyRequested, whether or not the
     * dialog actually opened.
     */
    public void onPostRequested(int requestType, int commentType, String cacheKey,
            String targetName) {
    }

    public void onReplyDataLoaded(int requestType, int commentType, String cacheKey,
            String targetName, ArrayList<String> imageList,
            boolean success, String content, String message) {

    }

}
