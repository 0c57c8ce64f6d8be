package app.env;

/**
 * The environment push is started in, handed to PushService.initOnApplication.
 */
public final class PushEnvironment {
}
