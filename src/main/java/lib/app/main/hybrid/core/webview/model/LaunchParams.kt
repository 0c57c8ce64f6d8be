package lib.app.main.hybrid.core.webview.model

/**
 * What a web page activity was opened with: the url, the colours (null when absent or unparsable),
 * the "1"/other flags of the launch and the refresh switches.
 */
class LaunchParams(
    @JvmField val url: String,
    val containerBackground: Int?,
    val textColor: Int?,
    val barColor: Int?,
    val keepLoadingPopup: String?,
    val hideTopBar: String?,
    val swipeRefreshEnabled: Boolean,
    val interceptRedirect: Boolean,
    val pullLoadingEnabled: Boolean,
)
