/*
 * Single-method abstraction for opening a URI string, used by ChatRouteOpener and implemented by
 * UriSchemeHandler.
 */
package app.chat.route;

/** 统一路由跳转接口 */
public interface UriOpener {
    void openUri(String uri);
}
