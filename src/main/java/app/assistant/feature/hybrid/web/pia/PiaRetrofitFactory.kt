package app.assistant.feature.hybrid.web.pia

/**
 * Network factory PIA builds per base url.
 */
class PiaRetrofitFactory(val baseUrl: String)
