package app.cashier.checkout;

/**
 * Handed to a cashier service by the page whose bridge call started it, to take its answer.
 */
public interface BridgeCallback {
}
