package app.push.sdk.pull.service.api;

/** Decides when a local push may be pulled. */
public interface LocalPushService {
}
