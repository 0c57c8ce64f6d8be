/*
 * Looks up a BridgeService2 implementation by its class and returns it typed to that class.
 */
package app.bridge.api;

public interface ServiceLocator {
    <T extends BridgeService2> T getService(Class<T> cls);
}
