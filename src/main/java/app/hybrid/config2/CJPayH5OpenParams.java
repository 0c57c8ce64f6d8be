package app.hybrid.config2;

import android.net.Uri;

import java.io.Serializable;

/**
 * How a cashier web page opens, read from the scheme that asks for it: the page's url, its
 * "fullpage" style and whether it opens with an animation.
 */
public class CJPayH5OpenParams implements Serializable {
    public String url;
    public int fullPage;
    public int enableAnimation;
    public boolean isFromBanner;
    /** Whether the scheme named a fullpage style, which the page then gets in its url. */
    public boolean hasFullPage;
    /** The page's look, as a bridge call that opens it asks for it. */
    public String title;
    public String hideStatusBar;
    public String backgroundColor;
    public String statusBarTextStyle;
    public String backButtonColor;
    public String backButtonIcon;
    public String titleTextColor;
    public String titleBarBgColor;
    public String hideTitleBar;
    public int canvasMode;
    public int showLoading;
    public boolean isNeedTransparant;

    public CJPayH5OpenParams() {
    }

    /** A scheme without a "url" parameter opens itself. */
    public CJPayH5OpenParams(Uri uri) {
        String link = uri.getQueryParameter("url");
        this.url = link != null ? link : uri.toString();
        String fullPage = uri.getQueryParameter("fullpage");
        this.hasFullPage = fullPage != null;
        this.fullPage = toInt(fullPage);
        this.enableAnimation = toInt(uri.getQueryParameter("enable_animation"));
    }

    public boolean needsFullPageParams() {
        return hasFullPage;
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
