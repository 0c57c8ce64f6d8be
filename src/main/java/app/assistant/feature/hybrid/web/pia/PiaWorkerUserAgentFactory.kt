package app.assistant.feature.hybrid.web.pia

import android.content.Context
import android.webkit.WebSettings

/**
 * User agent of PIA workers: the system WebView's default one.
 */
class PiaWorkerUserAgentFactory {
    fun create(context: Context): String = WebSettings.getDefaultUserAgent(context)

    companion object {
        val instance = PiaWorkerUserAgentFactory()
    }
}
