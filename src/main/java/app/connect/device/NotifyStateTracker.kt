package app.connect.device

import app.analytics.EventTracker

/**
 * Events of the notification-forwarding pages: which page they come from (pairing or settings)
 * and the apps switched on and off while on the settings page.
 */
object NotifyStateTracker {
  private var fromPairing = false
  private var fromSettings = false
  @JvmField val turnOnList = mutableListOf<String>()
  @JvmField val turnOffList = mutableListOf<String>()

  fun update(pairing: Boolean, settings: Boolean) {
    fromPairing = pairing
    fromSettings = settings
  }

  fun track(event: String, params: Map<String, Any?> = emptyMap()) {
    val page = if (fromPairing) "pairing" else if (fromSettings) "settings" else ""
    EventTracker.INSTANCE.track(event, params + ("enter_page" to page))
  }
}
