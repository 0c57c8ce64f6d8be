/*
 * Ways a request's expiry is handled; Request2 assigns USE_OURS, USER_CANCEL and ONE_TIME.
 */
package app.capability.request;

public enum TimeoutStrategy {
    USE_PROVIDERS,
    USE_OURS,
    USER_CANCEL,
    ONE_TIME,
    ETERNAL
}
