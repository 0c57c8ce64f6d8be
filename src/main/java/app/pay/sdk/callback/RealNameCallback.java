package app.pay.sdk.callback;

/**
 * Handed to ReportService with a real-name check the cashier page asks for.
 */
public interface RealNameCallback {
}
