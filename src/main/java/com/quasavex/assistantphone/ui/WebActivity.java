/*
 * Hosts a web page inside a reply-capable activity. onCreate reads the "url" and "from" intent
 * extras, puts a NoRedirectWebView in the content container, registers four bridge modules on its
 * web view and loads the URL on the UI thread through WebLoadUrlTask. Pages drive the native
 * chrome back through sendEvent and notifyStatus, which recolor, retitle, show or hide the action
 * bar and status bar. onResume and onPause push viewAppeared and viewDisappeared events into the
 * page. onDestroy flushes the page-stay events held by pageStayTracker with their elapsed time,
 * unregisters two bridges and destroys the web view.
 */
package com.quasavex.assistantphone.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.appsflyer.R;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.applog.AppLog;
import com.bytedance.router.SmartRoute;
import com.bytedance.router.SmartRouter;
import com.bytedance.router.annotation.Autowired;
import com.bytedance.router.annotation.RouteUri;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper;
import com.bytedance.ug.sdk.share.ShareSdk;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity;
import com.quasavex.assistant.forum.widget.ContentActionBar;
import com.quasavex.assistant.hybrid.ui.PicoWebView;
import com.quasavex.assistat.tracker.TrackData;

import app.forum.support.ForbiddenChecker;
import app.bridge.web.EventBridgeModule;
import app.ui.widget.ViewUtils;
import app.bridge.PosterShareModule;
import app.assistant.ui.events.WebInsetsListener;
import app.assistant.ui.events.WebLoadUrlTask;
import app.assistant.ui.events.WebBridgeHandler;
import app.assistant.ui.events.WebActivityHolder;
import app.bridge.web.ContentBridgeModule;
import app.webview.map.NoRedirectWebView;
import app.sport.util.SportUtils;
import app.config.url.UrlConfig;
import app.network.util.NetworkUtils2;
import app.tracking.CategoryTracker;

import java.util.Locale;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reachable under both route URIs listed. onCreate fills url and from from the intent extras
 * whether or not anything was injected into them beforehand.
 */
@SuppressLint("NonConstantResourceId")
@RouteUri({"//assistant_local/main/webactivity", "//webview"})
public class WebActivity extends ReplyBaseActivity implements PicoWebView.PageListener {

    public static final String TAG = WebActivity.class.getSimpleName();

    // Created in onCreate after super.onCreate. The lifecycle, back and result methods use it
    // without a null check, so they rely on onCreate having run.
    public NoRedirectWebView picoWebView;
    @Autowired(name = "url")
    public String url;
    @Autowired(name = "from")
    public String from;
    // Set in onCreate only when the "from" extra is non-empty and the page was not opened by a
    // scan. finish() then plays the page_push_top_out exit animation.
    public boolean animateOnFinish;
    @BindView(R.id.action_bar_container)
    public View mActionBarContainer;

    @BindView(com.bytedance.quasavex.toplayer.R.id.iv_back_button)
    public ImageView mIvBack;

    @BindView(com.bytedance.quasavex.toplayer.R.id.tv_page_title)
    public TextView mTvTitle;

    @BindView(com.bytedance.quasavex.toplayer.R.id.content_container)
    public LinearLayout mContainer;

    @BindView(com.bytedance.quasavex.toplayer.R.id.bottom_toolbar)
    @Nullable
    public ContentActionBar mContentActionBar;
    // Built around a WebActivityHolder for this activity. It is registered on the web view in
    // onCreate and unregistered in onDestroy.
    public PosterShareModule bridgeHandler;
    // Holds a WebBridgeHandler. Its pendingEvents map keeps events that wait for a stay time until
    // onDestroy reports them.
    public EventBridgeModule pageStayTracker;

    @Override
    public ContentActionBar createActionBar() {
        // The bottom toolbar is optional in the layout, so null is passed back unchanged.
        // Otherwise the right-side buttons are hidden and the comment box gets a 20dp right
        // margin. The params are edited in place and then reassigned so the new margin takes
        // effect.
        if (mContentActionBar != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContentActionBar.writeCommentLayout
                    .getLayoutParams();
            layoutParams.rightMargin = mContentActionBar.getResources()
                    .getDimensionPixelOffset(com.bytedance.quasavex.toplayer.R.dimen.dp_20);
            mContentActionBar.rightButtonsLayout.setVisibility(View.GONE);
            mContentActionBar.writeCommentLayout.setLayoutParams(layoutParams);
        }
        return mContentActionBar;
    }

    @Override
    public int getLayoutId() {
        return com.quasavex.assistantphone.global.R.layout.activity_web;
    }

    @Override
    public void initViews() {
        // Sets a light status bar on white. WebInsetsListener then receives the window insets for
        // the content view.
        setStatusBarStyle(true);
        getWindow().setStatusBarColor(Color.WHITE);
        contentView.setOnApplyWindowInsetsListener(new WebInsetsListener(this));
    }

    @Override
    public void bindItemView(View itemView) {

    }

    @Override
    public void notifyStatus(String title, boolean showActionBar, int titleType) {
        // An empty or null title leaves the current title in place rather than clearing it, unlike
        // sendEvent, which sets an empty title.
        if (mActionBarContainer != null) {
            mActionBarContainer.setVisibility(showActionBar ? View.VISIBLE : View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            if (mTvTitle != null) {
                mTvTitle.setText(title);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // Both values come straight from the intent and overwrite whatever the @Autowired fields
        // held.
        url = getIntent().getStringExtra("url");
        from = getIntent().getStringExtra("from");
        // The web view is built in code and stretched to fill the container. pageListener routes
        // page callbacks back to this activity.
        picoWebView = new NoRedirectWebView(this);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        picoWebView.getView().setLayoutParams(layoutParams);
        picoWebView.pageListener = this;
        mContainer.addView(picoWebView.getView(), layoutParams);
        // The action bar starts hidden and is shown again below only when a URL is present.
        mActionBarContainer.setVisibility(View.GONE);
        // pageStayTracker and bridgeHandler are registered on picoWebView.webView. The other two
        // go on webView, which is set to that same view just below.
        pageStayTracker = new WebBridgeHandler(this);
        JsBridgeManager.INSTANCE
                .registerJsBridgeWithWebView(pageStayTracker, picoWebView.webView);
        bridgeHandler = new PosterShareModule(new WebActivityHolder(this));
        // webView, dataHolder and trackerHandler are inherited fields. webView must be assigned
        // before the registrations that follow use it.
        webView = picoWebView.webView;
        dataHolder = new ContentBridgeModule(this);
        JsBridgeManager
                .INSTANCE.registerJsBridgeWithWebView(dataHolder, webView);
        JsBridgeManager
                .INSTANCE.registerJsBridgeWithWebView(trackerHandler, webView);
        JsBridgeManager
                .INSTANCE.registerJsBridgeWithWebView(bridgeHandler, picoWebView.webView);
        // With no URL, the nav bar is styled from the navBar.* extras. A missing background color
        // falls back to white and the bar is made visible. Back-button color and status-bar style
        // are left as they are.
        if (TextUtils.isEmpty(url)) {
            Intent intent = getIntent();
            url = intent.getStringExtra("url");
            if (TextUtils.isEmpty(url)) {
                url = intent.getStringExtra("url");
            }
            from = intent.getStringExtra("from");
            Logger.e(TAG, "handleIntent: from " + from + ", " + url);
            String bgColor = intent.getStringExtra("navBar.bkgColor");
            sendEvent(TextUtils.isEmpty(bgColor) ? "#FFFFFF" : bgColor, intent.getStringExtra("navBar.textColor"),
                    intent.getStringExtra("navBar.title"), true, null, null);
        }
        final Intent intent = getIntent();
        final String url = this.url;
        // For example, a URL ending in ?hide_nav_bar=1 shows the bar and then hides it again. A
        // non-hierarchical URI such as mailto:x never has its query read, so the bar stays
        // visible.
        if (url != null) {
            mActionBarContainer.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(url);
            if (uri.isHierarchical() && "1".equals(uri.getQueryParameter("hide_nav_bar"))) {
                if (mActionBarContainer != null) {
                    mActionBarContainer.setVisibility(View.GONE);
                }
            }
            // Every branch loads the same URL. The only difference is that a non-empty "from"
            // outside the scan case also arms the exit animation.
            if (intent.getBooleanExtra("is_scan_open_url", false)) {
                loadUrl(url);
            } else {
                if (!TextUtils.isEmpty(from)) {
                    loadUrl(url);
                    animateOnFinish = true;
                } else {
                    loadUrl(url);
                }
            }
        }
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebActivity", "onCreate", false);
    }

    @OnClick({com.bytedance.quasavex.toplayer.R.id.iv_back_button})
    public void onBackClick() {
        // Steps back in web history first. The activity closes only when there is nothing to go
        // back to, and it returns result code 3 when opened with from = "sign".
        if (!picoWebView.goBackIfPossible()) {
            if ("sign".equals(from)) {
                setResult(3);
            }
            finish();
        }
    }

    @Override
    public void showEmptyView(boolean show) {

    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void finish() {
        // The transition override comes after super.finish() so it applies to this exit. An enter
        // animation of 0 means none.
        super.finish();
        if (animateOnFinish) {
            overridePendingTransition(0, com.bytedance.quasavex.toplayer.R.anim.page_push_top_out);
        }
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }


    @Override
    public void sendEvent(String bgColor, String textColor, String title, @Nullable boolean visible, @Nullable String setBackButtonColor, @Nullable Integer statusBarStyle) {
        // Applies a page's nav-bar style. Each color goes through Color.parseColor, and a
        // malformed one is swallowed, leaving that part unchanged: "#FF0000" tints the back arrow
        // red, while "red-ish" does nothing. visible always applies.
        Logger.d(TAG, "onNavBarChanged() called with: bgColor = [" + bgColor + "], textColor = [" + textColor + "], title = [" + title + "], visible = [" + visible + "], setBackButtonColor = [" + setBackButtonColor + "], statusBarStyle = [" + statusBarStyle + "]");
        mActionBarContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(setBackButtonColor)) {
            try {
                mIvBack.setColorFilter(Color.parseColor(setBackButtonColor));
            } catch (Exception ignored) {
            }
        }
        if (statusBarStyle != null) {
            setStatusBarStyle(statusBarStyle == 1);
        }
        // If bgColor fails to parse, the first call throws and nothing else in this block runs.
        // When it parses and from is "sign", the back arrow is forced white and
        // setStatusBarStyle(false) is called, overriding the back-button color and status-bar
        // style set above. The translucent flag is cleared and system-bar drawing is enabled so
        // that setStatusBarColor takes effect.
        if (!TextUtils.isEmpty(bgColor)) {
            try {
                mActionBarContainer.setBackgroundColor(Color.parseColor(bgColor));
                if ("sign".equals(from)) {
                    setStatusBarStyle(false);
                    mIvBack.setColorFilter(Color.WHITE);
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.parseColor(bgColor));
            } catch (Exception ignored) {
            }
        }
        if (!TextUtils.isEmpty(textColor)) {
            try {
                mTvTitle.setTextColor(Color.parseColor(textColor));
            } catch (Exception ignored) {
            }
        }
        // A null title keeps the current one, but an empty string clears it.
        if (title != null) {
            mTvTitle.setText(title);
        }
    }

    // Posting through runOnUiThread lets bridge callbacks on other threads call this. On the UI
    // thread the task runs at once.
    public void loadUrl(final String url) {
        runOnUiThread(new WebLoadUrlTask(this, url));
    }

    @Override
    public void onContentReply(final String replyType, final int itemType,
                               final String itemID, final String displayName) {
        // Keeps the base reply handling and only adds a log line. Locale.US keeps the %d
        // formatting the same on every device locale.
        super.onContentReply(replyType, itemType, itemID, displayName);
        Logger.d(TAG, String.format(Locale.US,
                "contentReply: replyType(%s), itemType(%d), itemID(%s), displayName(%s)",
                replyType, itemType, itemID, displayName));

    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebActivity", "onResume", true);
        super.onResume();
        // The same {"code":1} payload is sent as viewAppeared here and as viewDisappeared in
        // onPause, so the page learns when it goes on or off screen.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsbridgeEventHelper.INSTANCE.sendEvent("viewAppeared", jsonObj, picoWebView.webView);
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebActivity", "onResume", false);
    }

    @Override
    public void onPause() {
        super.onPause();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsbridgeEventHelper.INSTANCE.sendEvent("viewDisappeared", jsonObj, picoWebView.webView);
    }

    @Override
    public void shareContent(String url, String title, String description, String imageUrl) {
        Logger.d(TAG, "contentShare() url:" + url + " title:" + title + " description:" + description + " imageUrl:" + imageUrl);
        if (TextUtils.isEmpty(title)) {
        }

        TrackData trackData = new TrackData();
        if (!NetworkUtils2.isNetworkAvailable()) {
            SportUtils.showToastResource(getApplicationContext(), com.bytedance.quasavex.toplayer.R.string.connect_network_error);
        } else if (!TextUtils.isEmpty(url)) {
            url = url.replace("/hybrid/", "/");
            Uri uri = Uri.parse(url);
            if (uri.isHierarchical()) {
                Uri.Builder builder = uri.buildUpon();
                builder.appendQueryParameter("region",
                        Locale.getDefault().getCountry());
                url = builder.toString();
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, ""));
        }
    }

    @Override
    public void upsertPost(String id) {
        // Forbidden users only get a snackbar. Otherwise another page opens on the //webview
        // route, which this activity serves. An empty id opens the new-post page for the current
        // tab and logs is_newly_published. A non-empty id opens the edit page for that post with
        // the tab and category names. Both pass hide_nav_bar=1 as a route parameter.
        if (ForbiddenChecker.ForbiddenCheckerHolder.INSTANCE.isForbidden) {
            ViewUtils.showSnackbar(getApplicationContext(), com.bytedance.quasavex.toplayer.R.string.forum_network_request_toast_forbidden);
        } else {
            CategoryTracker categoryTracker = CategoryTracker.INSTANCE;
            String fromTab = CategoryTracker.tabName;
            String fromCategoryName = CategoryTracker.categoryName;
            Logger.d(TAG, "contentUpsertPost: " + id);
            SmartRoute route;
            if (TextUtils.isEmpty(id)) {
                TrackData trackData = new TrackData();
                trackData.setTabName(fromTab);
                trackData.params.putString("is_newly_published", "1");
                trackEvent("is_newly_published", trackData.toBundle());
                String url = UrlConfig.buildNewPostUrl(fromTab);
                route = SmartRouter.buildRoute(this, "//webview")
                        .withParam("url", url);

            } else {
                String url = UrlConfig.buildEditPostUrl("mine", id);
                route = SmartRouter.buildRoute(this, "//webview")
                        .withParam("url", url)
                        .withParam("from_tab", fromTab)
                        .withParam("from_sub_category", "")
                        .withParam("from_category_name", fromCategoryName);
            }
            route.withParam("hide_nav_bar", "1").open();

        }
    }

    // Reports each pending page event with its stay time before the bridges are released.
    @SneakyThrows
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pageStayTracker != null) {
            for (String key : pageStayTracker.pendingEvents.keySet()) {
                EventBridgeModule.CachedEvent cachedEvent = pageStayTracker.pendingEvents.get(key);
                if (cachedEvent == null) {
                    continue;
                }
                // A stay time is added only when the event has a positive start timestamp and
                // params: ts = 1000 with now = 4500 records stay_time 3500. Events without one are
                // still sent as cached.
                long ts = cachedEvent.timestamp;
                JSONObject params = cachedEvent.params;
                if (ts > 0 && params != null) {
                    // put can throw JSONException, and @SneakyThrows lets that leave onDestroy
                    // without a throws clause.
                    params.put("stay_time", System.currentTimeMillis() - ts);
                }
                AppLog.onEventV3(key, params);
            }
            // Clearing after the loop avoids changing the map while iterating it and stops a
            // second flush.
            pageStayTracker.pendingEvents.clear();
            JsBridgeManager.INSTANCE.unregisterJsBridgeWithWebView(pageStayTracker, picoWebView.webView);
        }
        if (bridgeHandler != null) {
            JsBridgeManager.INSTANCE.unregisterJsBridgeWithWebView(bridgeHandler, picoWebView.webView);
        }
        // The web view is destroyed last, after the bridges above have been unregistered from it.
        picoWebView.destroy();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");

        // Share results go to the share SDK first. An exception there is printed and does not stop
        // the web view from receiving the same result afterwards.
        try {
            ShareSdk.handleShareResultOnActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        picoWebView.onActivityResult(requestCode, resultCode, data);

    }

    /** The page names the post it shows (view.updateItemInfo): the reply box reopened after picking pictures goes to it. */
    @Override
    public void loadRequested(String itemId, int itemType) {
        // Overwrites the inherited articleInfo fields in place; nothing is reloaded here.
        articleInfo.id = itemId;
        articleInfo.type = itemType;
    }

    @Override
    public void reportContent() {
        Logger.d(TAG, "contentReport");
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Same logic as onBackClick, so the hardware back key and the toolbar arrow behave alike.
        if (!picoWebView.goBackIfPossible()) {
            if ("sign".equals(from)) {
                setResult(3);
            }
            finish();
        }
    }
    
    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
