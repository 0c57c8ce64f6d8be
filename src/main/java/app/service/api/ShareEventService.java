package app.service.api;

/**
 * Adds nothing to EventService; a distinct type, so a distinct ServiceManager2 key.
 */
public interface ShareEventService extends EventService {
    /** Starts the payment a page asks for, with its app id and the pay parameters. */
    void startPayment(android.app.Activity activity, String appId, org.json.JSONObject payParams,
                      RequestCallback callback, ResponseCallback2 callback2);
}
