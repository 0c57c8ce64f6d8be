/*
 * A one-method hook that DeepLinkHandler calls with a resolved, non-null deep-link value.
 */
package app.attribution;

public interface DeepLinkCallback {
    void onDeepLink(String deepLinkValue);
}
