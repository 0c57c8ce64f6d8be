package app.service.api;

/**
 * Declares no methods; ShareDataService.shareData takes it as a parameter.
 */
public interface ResultCallback {
}
