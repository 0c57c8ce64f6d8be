/*
 * Opens a web page reached through the route //spark_webview. It reads the URL, colors and flags
 * from the launching intent into LaunchParams, which the shared web activity base uses to build
 * the page. When the intent carries a SimpleTrackData extra, onCreate sends an enter_category
 * event and sets the global current category and tab, and onDestroy sends stay_category with the
 * time elapsed since onCreate. On finish, a from value other than -1 becomes the activity result,
 * and share results returning through onActivityResult are handed to the share SDK.
 */
package com.quasavex.assistant.hybrid.core.webview;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.ITracker;
import com.bytedance.router.annotation.Autowired;
import com.bytedance.router.annotation.RouteUri;
import com.bytedance.ug.sdk.share.ShareSdk;
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity;
import com.quasavex.assistat.tracker.SimpleTrackData;
import com.quasavex.assistat.tracker.TrackData;

import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import lib.app.main.hybrid.core.webview.model.LaunchParams;
import app.tracking.CategoryTracker;
import app.util.media.MediaUtils;

@RouteUri({"//spark_webview"})
public final class WebViewActivity extends AbstractWebActivity {

    // The router fills these fields by name, but buildLaunchParams reads the same keys from the
    // intent again and overwrites them, so an absent string extra leaves null here.
    @Autowired(name = "background_color")
    public String backgroundColor = "";
    // Set in onCreate and read in onDestroy to compute the stay time in elapsed-realtime
    // milliseconds.
    public long startTime;

    @Autowired(name = "topbar_color")
    public String topBarColor = "";

    @Autowired(name = "topbar_text_color")
    public String topBarTextColor = "";

    @Autowired(name = "show_loading")
    public String showLoading = "";

    @Autowired(name = "hide_nav_bar")
    public String hideNavBar = "";

    // -1 means no result code; finish only calls setResult for other values.
    @Autowired(name = "from")
    public Integer from = -1;

    @Autowired(name = "url")
    public String url = "";

    // Defaults to enabled; buildLaunchParams also treats a missing extra as enabled.
    @Autowired(name = "key_swipe_refresh_enable")
    public String swipeRefreshEnable = "1";

    @Autowired(name = "key_intercept_redirect")
    public String interceptRedirect = "0";

    public WebViewActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // Share results are forwarded after the base handling, and any exception is printed
            // rather than thrown, so a share SDK failure cannot crash result delivery.
            ShareSdk.handleShareResultOnActivityResult(requestCode, resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.webview.WebViewActivity", "onCreate", true);
        super.onCreate(bundle);
        // The tracking extra is optional; without it no enter event is sent and the global
        // category and tab stay unchanged.
        SimpleTrackData simpleTrackData = (SimpleTrackData) getIntent().getParcelableExtra("key_simple_track_data");
        // Elapsed realtime is used so that wall-clock changes cannot distort the stay time
        // measured in onDestroy.
        this.startTime = SystemClock.elapsedRealtime();
        if (simpleTrackData != null) {
            ITracker iTracker = ServiceManager.getService(ITracker.class);
            TrackData trackData = new TrackData();
            trackData.setFromCategory(simpleTrackData.fromCategory);
            trackData.setCategoryName(simpleTrackData.currentCategory);
            trackData.setTabName(simpleTrackData.currentTab);
            iTracker.track("enter_category", trackData.toBundle());
            CategoryTracker categoryTracker = CategoryTracker.INSTANCE;
            String currentCategory = simpleTrackData.currentCategory;
            Intrinsics.checkNotNullExpressionValue(currentCategory, "trackData.currentCategory");
            // Updates the process-wide category and tab, presumably so later tracking can read
            // them; the two null checks above throw if the extra lacks either value.
            CategoryTracker.setCurrentCategory(currentCategory);
            String currentTab = simpleTrackData.currentTab;
            Intrinsics.checkNotNullExpressionValue(currentTab, "trackData.currentTab");
            CategoryTracker.setCurrentTab(currentTab);
        }
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.webview.WebViewActivity", "onCreate", false);
    }

    @Override
    public void finish() {
        Integer num = this.from;
        // For example, a from extra of 3 makes the caller's onActivityResult receive result code
        // 3, while the default -1 leaves the result unset.
        if (num != null && num.intValue() != -1) {
            Integer num2 = this.from;
            Intrinsics.checkNotNull(num2);
            setResult(num2.intValue());
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The extra is read again instead of being kept from onCreate. The stay time is now minus
        // startTime; for example, a start at 10000 ms and a destroy at 25000 ms report 15000.
        SimpleTrackData simpleTrackData = (SimpleTrackData) getIntent().getParcelableExtra("key_simple_track_data");
        if (simpleTrackData != null) {
            TrackData trackData = new TrackData();
            trackData.setFromCategory(simpleTrackData.fromCategory);
            trackData.setCategoryName(simpleTrackData.currentCategory);
            trackData.setTabName(simpleTrackData.currentTab);
            trackData.setStayTime(SystemClock.elapsedRealtime() - this.startTime);
            ITracker iTracker = ServiceManager.getService(ITracker.class);
            TrackData trackData2 = new TrackData();
            trackData2.setFromCategory(simpleTrackData.fromCategory);
            trackData2.setCategoryName(simpleTrackData.currentCategory);
            trackData2.setTabName(simpleTrackData.currentTab);
            trackData2.setStayTime(SystemClock.elapsedRealtime() - this.startTime);
            iTracker.track("stay_category", trackData2.toBundle());
        }
    }

    @Override
    public LaunchParams buildLaunchParams() {
        // Called when the view model is first created. Each string extra is read directly, so a
        // missing key yields null, and later steps must tolerate null.
        this.url = getIntent().getStringExtra("url");
        this.backgroundColor = getIntent().getStringExtra("background_color");
        this.topBarColor = getIntent().getStringExtra("topbar_color");
        this.topBarTextColor = getIntent().getStringExtra("topbar_text_color");
        this.showLoading = getIntent().getStringExtra("show_loading");
        this.hideNavBar = getIntent().getStringExtra("hide_nav_bar");
        getIntent().getStringExtra("from");
        // When no int extra named from exists, the current value (default -1) is kept.
        this.from = Integer.valueOf(getIntent().getIntExtra("from", this.from.intValue()));
        this.swipeRefreshEnable = getIntent().getStringExtra("key_swipe_refresh_enable");
        this.interceptRedirect = getIntent().getStringExtra("key_intercept_redirect");
        String launchUrl = this.url;
        // A null URL becomes an empty string in LaunchParams, but the raw field stays null for the
        // query lookups below.
        if (launchUrl == null) {
            launchUrl = "";
        }
        Integer backgroundColorValue = MediaUtils.INSTANCE.parseColor(this.backgroundColor);
        Integer topBarColorValue = MediaUtils.INSTANCE.parseColor(this.topBarColor);
        Integer topBarTextColorValue = MediaUtils.INSTANCE.parseColor(this.topBarTextColor);
        String showLoadingExtra = this.showLoading;
        // An explicit show_loading extra wins; otherwise the value comes from the URL's own
        // show_loading query parameter, which may be null.
        String showLoadingValue = showLoadingExtra == null ? getQueryParameter(this.url, "show_loading") : showLoadingExtra;
        String hideNavBarExtra = this.hideNavBar;
        String swipeRefreshExtra = this.swipeRefreshEnable;
        // The argument order puts the top bar text color before the bar color. Swipe refresh is on
        // when its extra is missing or "1", redirect interception is on only for "1", and the last
        // flag is false only when the URL query has control_pull_loading=1.
        return new LaunchParams(launchUrl, backgroundColorValue, topBarTextColorValue, topBarColorValue, showLoadingValue, hideNavBarExtra, swipeRefreshExtra == null || Intrinsics.areEqual(swipeRefreshExtra, "1"), Intrinsics.areEqual(this.interceptRedirect, "1"), !Intrinsics.areEqual(getQueryParameter(this.url, "control_pull_loading"), "1"));
    }

    // Returns the value of the named parameter in the decoded query of the url, or null.
    public final String getQueryParameter(String urlString, String name) {
        try {
            URL url = new URL(urlString);
            String query = url.getQuery();
            // The whole query is decoded before splitting, so encoded separators inside values
            // also split. For example, "a=1&show_loading=0" yields the pairs a=1 and
            // show_loading=0, so a lookup of show_loading returns "0".
            String decoded = URLDecoder.decode(query, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(decoded, "decode(query, \"UTF-8\")");
            for (String pair : StringsKt.split(decoded, new String[]{"&"}, false, 0)) {
                List keyValue = StringsKt.split(pair, new String[]{"="}, false, 0);
                // Only pairs with exactly one '=' count: "flag" and "k=a=b" are skipped. The first
                // matching pair wins.
                if (keyValue.size() == 2 && Intrinsics.areEqual(keyValue.get(0), name)) {
                    return (String) keyValue.get(1);
                }
            }
            return null;
        } catch (Exception unused) {
            // A URL that java.net.URL cannot parse, a null URL, or a URL without a query ends here
            // and returns null instead of throwing.
            return null;
        }
    }

    @Override
    public void onResume() {
        // The tracing agent's start and end markers bracket the superclass call so that lifecycle
        // time is measured.
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.webview.WebViewActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.webview.WebViewActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.webview.WebViewActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.webview.WebViewActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.webview.WebViewActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
