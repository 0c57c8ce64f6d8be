package app.assistant.feature.hybrid.web.pia

/**
 * Settings handed to PIA; none are overridden by the app.
 */
class PiaSettingsProvider
