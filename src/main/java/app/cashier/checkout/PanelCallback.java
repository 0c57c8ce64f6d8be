package app.cashier.checkout;

/**
 * Told by a PanelLauncher about the panel it opened; the callers override nothing.
 */
public interface PanelCallback {
}
