package com.bytedance.mediachooser.callback

/**
 * Holds the callback registered by MediaChooser.withCallbackResult until the chooser takes it.
 */
object MediaChooserCallbackManager {
    var mediaChooserCallback: MediaChooserCallback? = null
}
