package app.bridge.web;

import android.webkit.WebView;

/**
 * What a web container offers to its page's bridge ({@link WebViewBridge}): its WebView, page
 * events, and the loading, refresh and navigation-bar controls it has.
 */
public interface WebViewHost {
    WebView getWebView();

    /**
     * The page's navigation bar settings (view.setNavBar: background and text colour, title,
     * visibility, back button colour, status bar style), handed on to the container's screen.
     */
    void sendEvent(String bkgColor, String textColor, String title, Boolean visible, String setBackButtonColor,
            Integer statusBarStyle);

    default void showLoading(boolean show) {
    }

    default void setRefreshEnabled(boolean enabled) {
    }

    default void finishRefresh() {
    }

    default void startPullRefresh() {
    }

    default void onHostAction() {
    }

    default void setPrimaryEnabled(Boolean enabled) {
    }

    default void setSecondaryEnabled(Boolean enabled) {
    }
}
