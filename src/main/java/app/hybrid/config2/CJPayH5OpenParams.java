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
