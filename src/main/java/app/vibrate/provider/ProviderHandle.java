/*
 * Holds a Stage reference that the constructor never sets, so it starts out null.
 */
package app.vibrate.provider;

import app.media.core.CapabilityOptions;
import app.media.core.Stage;

public class ProviderHandle {
    public Stage controller;

    public ProviderHandle(CapabilityOptions options) {
    }
}
