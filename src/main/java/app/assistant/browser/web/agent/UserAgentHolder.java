package app.assistant.browser.web.agent;

/**
 * The User-Agent the app's web pages send, built once at start by MyApplication.
 */
public final class UserAgentHolder {
    public static String userAgent = "";

    private UserAgentHolder() {
    }
}
