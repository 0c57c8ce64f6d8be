package app.shared.net.util;

/**
 * Url helpers of the shared network code.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * Trims the url and makes a protocol-relative ("//host/x") or schemeless ("host/x") one an https
     * url; a url with a scheme is kept.
     */
    public static String normalize(String url) {
        String trimmed = url == null ? "" : url.trim();
        if (trimmed.startsWith("//")) {
            return "https:" + trimmed;
        }
        if (!trimmed.contains("://")) {
            return "https://" + trimmed;
        }
        return trimmed;
    }
}
